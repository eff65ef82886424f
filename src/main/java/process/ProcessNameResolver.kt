package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/** Name of the process this code runs in; null when it cannot be found. */
object ProcessNameResolver {
    fun resolve(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        // Before API 28 the name is found by matching this pid in the running processes list.
        val activityManager = context.getSystemService(ActivityManager::class.java) ?: return null
        val pid = Process.myPid()
        return activityManager.runningAppProcesses
            ?.firstOrNull { it.pid == pid }
            ?.processName
    }
}
