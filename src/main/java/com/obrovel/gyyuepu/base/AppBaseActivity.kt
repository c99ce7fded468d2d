/*
 * Gives every screen the same start: the layout is set before initView runs, so views can be found
 * there. Subclasses that need device pictures override loadPictures and call checkPermissions from
 * initView, while registering the prompt is still allowed.
 */
package com.obrovel.gyyuepu.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.obrovel.gyyuepu.view.PermissionHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * Sets the layout from getLayoutId() and then calls initView(). Tips and the loading dialog are
 * QMUITipDialogs.
 */
abstract class AppBaseActivity : AppCompatActivity() {

    /**
     * Lets lambdas and anonymous objects name the activity without a labelled this.
     */
    val activity get() = this

    /**
     * hideLoading dismisses only the dialog from the latest showLoading.
     */
    private var loading: QMUITipDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
    }

    /** Shows a short tip, closed again by the given view after a moment. */
    fun showTip(view: View, text: String) {
        val tip = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
            .setTipWord(text).create()
        tip.show()
        // The dismissal runs on the main thread 1500 ms later, through the view's queue.
        view.postDelayed({ tip.dismiss() }, 1500)
    }

    fun showLoading(text: String) {
        loading = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(text).create()
        loading!!.show()
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    /** Asks for the permissions that are not granted yet; loadPictures() runs once all are. */
    fun checkPermissions(vararg permissions: String) {
        val callback = object : PermissionHelper.PermissionCallback {
            override fun onGranted() = loadPictures()
            // A refusal is ignored, so loadPictures does not run.
            override fun onDenied() {}
        }
        if (!PermissionHelper.showIfNeeded(this, callback, permissions)) {
            loadPictures()
        }
    }

    open fun loadPictures() {}
}
