package app.info

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/** Reads an installed package's info; throws NameNotFoundException when it is not installed. */
object PackageInfoHelper {
    @JvmStatic
    fun getPackageInfo(context: Context, packageName: String): PackageInfo =
        if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(packageName, 0)
        }
}
