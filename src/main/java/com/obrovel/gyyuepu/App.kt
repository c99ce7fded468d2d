/*
 * Stores the running Application in a static field during onCreate, so code without a Context,
 * such as BijiEntity.save and the tests, reaches it through getContext().
 */
package com.obrovel.gyyuepu

import android.app.Application
import java.io.File

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    /** The app's own cache folder, which MainActivity creates on start. */
    fun getCacheDirPath(): String = File(cacheDir, "gyyuepu").path

    companion object {
        private var context: App? = null

        fun getContext(): App? = context
    }
}
