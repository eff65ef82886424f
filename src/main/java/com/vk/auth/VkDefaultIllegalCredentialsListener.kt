package com.vk.auth

import android.content.Context
import android.content.Intent
import com.vk.api.sdk.IllegalCredentialsListener
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.core.extensions.launchActivity
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.api.models.BanInfo
import org.json.JSONObject
import authevents.EventResult

/**
 * Дефолтная реализация обработчика ошибки недействительных учётных данных.
 *
 * @param context контекст, используемый для открытия экранов.
 * @param openBanScreenOnUserBanned флаг необходимости переходить на экран информации о блокировке (если приходят данные о блокировке)
 * @param openPassportOnUserDeactivated флаг необходимости вызывать [VkClientAuthLib.openPassport] при деактивации пользователя.
 * @param onIllegalCredentialsAction действие, вызываемое после выхода из аккаунта.
 */
open class VkDefaultIllegalCredentialsListener(
    private val context: Context,
    private val openBanScreenOnUserBanned: Boolean = false,
    private val openPassportOnUserDeactivated: Boolean = false,
    private val onIllegalCredentialsAction: () -> Unit = {}
) : IllegalCredentialsListener {

    // Handles an illegal-credentials error by logging out as a deactivated user. It does nothing
    // when the failing method is ignored or no non-blank access token is stored, so repeated
    // errors after logout produce no second logout.
    override fun handleIllegalCredentials(methodName: String?, userId: UserId) {
        // Locks on the listener instance so that concurrent API failures run the check-and-logout
        // sequence one at a time.
        synchronized(this@VkDefaultIllegalCredentialsListener) {
            // "auth.logout" is always skipped, and subclasses can skip more methods through
            // isIgnoredMethod.
            if (methodName in ignoredMethods || isIgnoredMethod(methodName)) {
                return
            }

            // The token is read before logout because it is still needed afterwards for the event
            // and the passport screen.
            val accessToken = getAccessToken()

            if (accessToken == null || accessToken.isBlank()) {
                return
            }

            SuperAppBridge.getAuthBridge().logout(
                LogoutReason.USER_DEACTIVATED
            )

            // This receives the token captured before logout, not the current credentials.
            SuperAppBridge.getAuthBridge().sendEvent(EventResult(accessToken))

            if (openPassportOnUserDeactivated) {
                VkClientAuthLib.openPassport(context, accessToken)
            }

            onIllegalCredentialsAction()
        }
    }

    // Same guards as handleIllegalCredentials. A non-null ban payload means logout as USER_BANNED,
    // and a null one means AT_EXPIRED.
    override fun handleIllegalCredentialsWithBan(
        methodName: String?,
        userBanInfo: JSONObject?,
        userId: UserId,
        cause: Throwable?
    ) {
        synchronized(this@VkDefaultIllegalCredentialsListener) {
            if (methodName in ignoredMethods || isIgnoredMethod(methodName)) {
                return
            }

            val accessToken = getAccessToken()

            if (accessToken == null || accessToken.isBlank()) {
                return
            }

            val reason: LogoutReason
            val banInfo: BanInfo?

            if (userBanInfo != null) {
                banInfo = BanInfo.fromJson(userBanInfo)

                // Ban info is stored on the auth bridge before logout.
                SuperAppBridge.getAuthBridge().setBanInfo(banInfo)

                reason = LogoutReason.USER_BANNED
            } else {
                banInfo = null
                reason = LogoutReason.AT_EXPIRED
            }

            SuperAppBridge.getAuthBridge().logout(
                reason
            )

            // The ban screen opens only when the flag is set and ban data actually arrived. An
            // expired token never opens it.
            if (openBanScreenOnUserBanned && banInfo != null) {
                val intent = VkBrowserActivity
                    .createIntent(
                        context,
                        VkAuthBrowserFragment::class.java,
                        VkAuthBrowserFragment.BUNDLE_FACTORY.createArgs(
                            banInfo
                        )
                    )
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

                context.launchActivity(intent)
            }

            // Runs after logout in both the banned and the expired case.
            onIllegalCredentialsAction()
        }
    }

    /**
     * Метод для проверки вызова указанного метода.
     *
     * @param methodName название метода API, при вызове которого была получена ошибка.
     *
     * @return `true` если `methodName` нужно игнорировать, `false` если `methodName` не нужно игнорировать.
     */
    protected open fun isIgnoredMethod(methodName: String?): Boolean {
        // Returns false by default, so only the entries in ignoredMethods are skipped.
        return false
    }

    /**
     * @return access token if it exists, and null otherwise.
     */
    protected fun getAccessToken(): String? {
        return SuperAppBridge
            .getAuthBridge()
            .getCredentials()
            .getAccessToken()
    }

    companion object {

        /**
         * Errors from the logout call itself must not trigger another logout.
         */
        private val ignoredMethods = arrayOf(
            "auth.logout"
        )
    }

}
