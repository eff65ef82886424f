package app.install

import app.info.PackageInfoHelper
import app.billing2.R
import android.content.Context
import android.content.pm.PackageManager
import installcheck.InstallationChecker

/**
 * Проверяет наличие установленного приложения на устройстве пользователя.
 */
class InstalledAppChecker(private val appContext: Context) : InstallationChecker {
    
    /**
     * Проверяет наличие пакета по его имени.
     *
     * @param packageName Имя искомого пакета.
     * @return `true`, если пакет найден; `false` — в противном случае.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        // Only NameNotFoundException means "not installed"; any other exception reaches the
        // caller.
        return try {
            PackageInfoHelper.getPackageInfo(appContext, packageName)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
    
    override fun isInstalled(): Boolean {
        // The package to look for comes from a string resource, not from this app's own package.
        val applicationPackageName = appContext.getString(R.string.application_package_name)
        return isPackageInstalled(applicationPackageName)
    }
}
