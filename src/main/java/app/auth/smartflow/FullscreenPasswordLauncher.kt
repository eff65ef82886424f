package app.auth.smartflow

import android.content.Context
import com.vk.auth.smartflow.ValidateAccountRoutingData
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.registration.funnels.S_2

internal class FullscreenPasswordLauncher(
    private val router: ScreenNavigator,
    private val appContext: Context
) {
    /**
     * Launches password input screen for no-password flow.
     *
     * - If user confirmed the "login another way" choice, reports a funnel analytics event
     * - Formats a phone login with the Russian-specific mode unless it already starts with that mode's prefix
     * - Opens fullscreen password step with no-password flow context
     *
     * @param login User's phone number or email
     * @param sid VK session ID
     * @param confirmAnotherWay True if user explicitly confirmed they want to login another way
     * @param isLoginPhone True if login is phone, false if email
     * @param trustedHash Optional trusted hash
     * @param forcedPassword Optional password passed on as credentials
     */
    internal fun launchPasswordFlow(
        login: String,
        sid: String?,
        confirmAnotherWay: Boolean,
        isLoginPhone: Boolean,
        trustedHash: String?,
        forcedPassword: String? = null
    ) {
        // Funnel analytics for the confirmed "login another way" choice
        if (confirmAnotherWay) {
            // Reported before any formatting so the event fires even when the login is left
            // unchanged.
            S_2.a.V()
        }

        // Format phone number unless it already starts with the mode's prefix
        val formattedLogin =
            if (isLoginPhone) {
                // Phone logins already starting with this mode's prefix are passed through
                // untouched, which avoids formatting an already formatted number twice.
                val russianSpecificMode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                if (login.startsWith(russianSpecificMode.c()).not()) {
                    // 12 is the default-argument mask for the generated overload; the explicit
                    // arguments keep their passed values.
                    VkPhoneFormatUtils.c(
                        VkPhoneFormatUtils.a,
                        appContext,
                        login,
                        null,
                        false,
                        russianSpecificMode,
                        12,
                        null
                    )
                } else {
                    login
                }
            } else {
                login
            }

        val fullscreenPasswordData = FullscreenPasswordData(
            formattedLogin,
            isLoginPhone,
            sid,
            confirmAnotherWay,
            trustedHash
        )

        // A null forced password yields null credentials rather than an empty one.
        val credentials = forcedPassword?.let { ValidateAccountRoutingData.Credentials(it) }
        router.openNoPasswordFlowPassword(fullscreenPasswordData, credentials)
    }
}
