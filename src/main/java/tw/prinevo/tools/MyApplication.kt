/*
 * Keeps the application context in a companion field that is set in onCreate and stays null until
 * then.
 */
package tw.prinevo.tools

import android.app.Application
import android.content.Context

open class MyApplication : Application() {
    companion object {

        var context: Context? = null
    }

    override fun onCreate() {
        super.onCreate()
        MyApplication.context = applicationContext
    }
}
