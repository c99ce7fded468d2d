package com.obrovel.gyyuepu.activty

import com.obrovel.gyyuepu.MainActivity
import com.obrovel.gyyuepu.R
import com.obrovel.gyyuepu.base.AppBaseActivity
import com.obrovel.gyyuepu.view.PermissionHelper
import org.jetbrains.anko.startActivity

/**
 * Entry screen that asks for permissions before opening MainActivity.
 */
class StartActivity : AppBaseActivity() {

    override fun initView() {
        var result = PermissionHelper.showIfNeeded(this, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                this@StartActivity.startActivity<MainActivity>()
                this@StartActivity.finish()
            }

            override fun onDenied() {
                this@StartActivity.finish()
            }

        })
        // `false` from showIfNeeded means no prompt was shown, so the main screen opens here.
        // Otherwise the callback decides, and a denial closes the app without launching.
        if (!result) {
            this@StartActivity.startActivity<MainActivity>()
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

}
