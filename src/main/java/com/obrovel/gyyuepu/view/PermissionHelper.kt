/*
 * Checks each permission and, when some are missing, registers a result launcher on the activity
 * and requests just those in one prompt; the callback gets onGranted only when every one of them
 * was allowed.
 */
package com.obrovel.gyyuepu.view

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/** Asks for the permissions that are not granted yet through the system prompt. */
object PermissionHelper {

    /**
     * The default when no list is passed; AppBaseActivity.checkPermissions always passes its own
     * array.
     */
    private val STORAGE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    /**
     * Returns false when every permission is granted already and nothing is shown. Otherwise it
     * shows the prompt and the callback gets its answer. Call it before the activity has started.
     */
    fun showIfNeeded(activity: ComponentActivity, callback: PermissionCallback, permissions: Array<out String> = STORAGE): Boolean {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            return false
        }
        // Registers a new launcher on each call; a permission absent from the answer map counts as
        // refused.
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (missing.all { result[it] == true }) callback.onGranted() else callback.onDenied()
        }.launch(missing.toTypedArray())
        return true
    }
}
