package app.install.check

import android.content.Context
import android.content.pm.PackageManager
import app.info.PackageInfoHelper
import app.install.api.InstallCheck
import app.util2.BankConstants

class AppInstallChecker(appContext: Context) : InstallCheck {

    private val context = appContext

    /**
     * Проверка через ```PackageInfoHelper.getPackageInfo()``` с обработкой ```NameNotFoundException```
     * @param packageName имя проверяемого приложения
     * @return true если приложение установлено, иначе false.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        // Only the absence of the package is turned into false; any other exception thrown by the
        // lookup reaches the caller.
        return try {
            PackageInfoHelper.getPackageInfo(context, packageName)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun isAnyAppInstalled(): Boolean {
        // The "_alpha" suffix is appended to the same bank-specific name, so both ids change
        // together with BankConstants.bankName.
        val testTargetAppName = "ru.${BankConstants.getBankName()}bankmobile_alpha"
        // The main package is checked first, and the second lookup runs only when it is absent.
        return isMainAppInstalled() || isPackageInstalled(testTargetAppName)
    }

    /**
     * Проверка, что основное приложение установлено в девайсе пользователя
     * @return true если приложение установлено, иначе false.
     */
    fun isMainAppInstalled(): Boolean {
        val targetAppName = "ru.${BankConstants.getBankName()}bankmobile"
        return isPackageInstalled(targetAppName)
    }

}
