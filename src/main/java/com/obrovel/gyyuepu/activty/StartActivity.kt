package com.obrovel.gyyuepu.activty

import com.obrovel.gyyuepu.R
import com.obrovel.gyyuepu.base.AppBaseActivity
import com.obrovel.gyyuepu.view.PermissionHelper
import org.jetbrains.anko.startActivity

/**
 * Entry screen that asks for permissions before opening LauncherActivity.
 */
class StartActivity : AppBaseActivity() {

    override fun initView() {
        var result = PermissionHelper.showIfNeeded(this, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                this@StartActivity.startActivity<LauncherActivity>()
                this@StartActivity.finish()
            }

            override fun onDenied() {
                this@StartActivity.finish()
            }

        })
        // `false` from showIfNeeded means no prompt was shown, so the launcher opens here.
        // Otherwise the callback decides, and a denial closes the app without launching.
        if (!result) {
            this@StartActivity.startActivity<LauncherActivity>()
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

}
