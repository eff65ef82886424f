/*
 * Syncs security settings on the SessionInfo instance obtained for the application context.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.authorization.accountmanager.SessionInfo

// Синхронизация настроек безопасности сессии
fun CloudBaseApplication.syncSecuritySettingsAtStart() {
    SessionInfo.getInstance(applicationContext).syncSecuritySettings()
}
