/*
 * Decides, when an authorization flow reports its outcome, whether pending session-restore work is
 * cancelled or left in place. The checks run in a fixed order: existing accounts end the call
 * without touching scheduled work, a non-null auth result cancels it, a missing screen does
 * nothing, and otherwise the screen condition decides.
 */
package ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore

import auth.sessionrestore.SessionRestoreCondition
import ru.pelraro.authorizationsdk.feature.authactivity.result.AuthResult
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.util.log.InternalLogger
import accounts3.AccountManagerDelegate

class SessionRestoreDelegate(
    private val accountManagerDelegate: AccountManagerDelegate,
    private val sessionRestoreHelper: SessionRestoreHelper,
    private val sessionRestoreScheduler: SessionRestoreCondition,
    logger: InternalLogger,
) {
    private val logger = logger.createLogger("SessionRestoreDelegate")

    fun cancelRestore() {
        sessionRestoreHelper.cancelScheduledWork()
    }

    fun onFlowResult(currentScreen: Screen<*>?, authResult: AuthResult?) {
        // Returning early here means that work scheduled earlier keeps running even though
        // accounts exist.
        if (accountManagerDelegate.hasAccounts()) {
            logger.i("No restore is scheduled, active accounts are present!")
            return
        }
        // если есть результат авторизации - сразу отменим запуск уведомления
        authResult?.let {
            logger.i("Flow ended, cancelling session restore...")
            sessionRestoreHelper.cancelScheduledWork()
            return
        }

        // если текущий экран авторизации не передали - не сможем посчитать
        if (currentScreen == null) {
            logger.i("No current screen is given for notification scheduling...")
            return
        }

        // по текущему экрану считаем, стоит ли ставить уведомлени о незавершенном флоу авторизации
        if (sessionRestoreScheduler.shouldRestore(currentScreen, false)) {
            // Следующий экран позволяет вернуть пользователя
            logger.i("Notification was successfully posted on screen: ${currentScreen.javaClass.simpleName}")
        } else {
            // A screen that the condition rejects cancels any scheduled work. An accepted screen
            // only produces a log line here and leaves existing work as it is.
            sessionRestoreHelper.cancelScheduledWork()
            logger.i("Cancelling notification for the screen...")
        }
    }
}
