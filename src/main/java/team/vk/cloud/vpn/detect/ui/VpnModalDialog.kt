/*
 * Shows a VPN warning bottom modal as a dialog fragment and reports its show and button events to
 * analytics. The companion create packs the caller's context into fragment arguments as strings
 * and shows the dialog, and lazy fields read those values back, falling back to "unknown".
 * renderContent takes title, body and button text from remote parameters for the device language,
 * with resource strings as fallback. The primary button opens system VPN settings, opens a URI or
 * just dismisses. onStart sends one show event per instance, and every analytics call parses the
 * stored strings back into numbers, using 0 when parsing fails.
 */
package team.vk.cloud.vpn.detect.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import java.util.Locale
import javax.inject.Inject
import resources.localizedString as resourceString
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics
import theme2.AppTheme

internal class VpnModalDialog : InjectableComposeModal<Unit>() {

    /**
     * Both injected fields are lateinit and are read from renderContent, the click handlers and
     * onStart, so reading them before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var analytics: VpnAnalytics

    /**
     * Each value is read on first access; a missing arguments bundle or key yields the literal
     * "unknown", which the numeric parsing in the reporters turns into 0.
     */
    private val trigger by lazy { arguments?.getString(ARG_TRIGGER) ?: "unknown" }
    private val screen by lazy { arguments?.getString(ARG_SCREEN) ?: "unknown" }
    private val vpnProb by lazy { arguments?.getString(ARG_VPN_PROB) ?: "unknown" }
    private val vpnState by lazy { arguments?.getString(ARG_VPN_STATE) ?: "unknown" }
    private val vpnThrottleMs by lazy { arguments?.getString(ARG_VPN_THROTTLE_MS) ?: "unknown" }

    companion object {
        private const val ARG_TRIGGER = "trigger"
        private const val ARG_SCREEN = "screen"
        private const val ARG_VPN_PROB = "vpn_prob"
        private const val ARG_VPN_STATE = "vpn_state"
        private const val ARG_VPN_THROTTLE_MS = "vpn_throttle_ms"

        /**
         * Создаёт и открывает модалку.
         *
         * @param fm          FragmentManager для DialogFragment
         * @param trigger     Технический идентификатор места вызова
         * @param screen      Текущий экран приложения
         * @param probability Вероятность VPN
         * @param vpnState    Состояние VPN
         * @param throttleMs  Throttle в миллисекундах
         */
        @JvmStatic
        fun create(
            fm: FragmentManager,
            trigger: String,
            screen: String,
            probability: Float,
            vpnState: String,
            throttleMs: Int
        ) = VpnModalDialog().apply {
            // Arguments are set before show, so they are kept if the fragment is recreated and the
            // lazy fields can read them back.
            arguments = Bundle().apply {
                putString(ARG_TRIGGER, trigger)
                putString(ARG_SCREEN, screen)
                // Locale.US keeps the decimal separator a dot so toFloatOrNull can parse the value
                // later; for example, 0.87f is stored as "0.9".
                putString(ARG_VPN_PROB, String.format(Locale.US, "%.1f", probability))
                putString(ARG_VPN_STATE, vpnState)
                putString(ARG_VPN_THROTTLE_MS, throttleMs.toString())
            }
            // The simple class name is used as the fragment tag.
            show(fm, VpnModalDialog::class.java.simpleName)
        }
    }

    @Composable
    override fun renderContent(
        onConfirm: (Unit) -> Unit,
        onDismiss: () -> Unit
    ) {
        val isDarkTheme = themeProvider.isDarkThemeState()
        val context = LocalContext.current
        val isRussian = LocaleUtils.isRussian(context) // только для выбора языка
        // The remote parameters are fetched from the provider on every composition of this
        // content.
        val rp = remoteParamsProvider.get()

        // Remote text is used only for the device's own language and only when it is not blank; a
        // Russian-language user with an empty Russian value gets the resource default, never the
        // English value.
        val title = pickLocalizedText(
            ruText = rp.vpnModalTitleRu(),
            enText = rp.vpnModalTitleEn(),
            isRussian = isRussian,
            defaultText = resourceString(ModalStrings.modalTitle)
        )
        val body = pickLocalizedText(
            ruText = rp.vpnModalBodyRu(),
            enText = rp.vpnModalBodyEn(),
            isRussian = isRussian,
            defaultText = resourceString(ModalStrings.modalBody)
        )
        val isPrimaryButtonEnabled = rp.vpnModalButtonEnabled()
        val primaryText = pickLocalizedText(
            ruText = rp.vpnModalButtonRu(),
            enText = rp.vpnModalButtonEn(),
            isRussian = isRussian,
            defaultText = resourceString(ModalStrings.modalButton)
        )
        val primaryDeepLink = rp.vpnModalButtonLink()
        val hasCloseButton = rp.vpnModalCloseEnabled()

        AppTheme(isDarkTheme) {
            VpnModalDialogContent(
                title = title,
                description = body,
                showButton = isPrimaryButtonEnabled,
                buttonText = primaryText,
                showIcon = hasCloseButton,
                onButtonClick = {
                    if (primaryDeepLink.isNotBlank()) {
                        // The settings event is reported before the launch attempt, so it is
                        // logged even if the launch fails, and this branch does not dismiss the
                        // dialog.
                        reportGoToSettings(context)
                        // runCatching swallows any exception from startActivity, for example
                        // ActivityNotFoundException, so a link that cannot be opened leaves the
                        // dialog open with nothing shown.
                        runCatching {
                            // "android.settings.VPN_SETTINGS" → системные настройки VPN, иначе как URI.
                            if (primaryDeepLink == "android.settings.VPN_SETTINGS") {
                                startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
                            } else {
                                // Any other link is parsed as a URI and opened with ACTION_VIEW;
                                // an https link, for example, goes to whatever app handles it.
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(primaryDeepLink)))
                            }
                        }
                    } else {
                        // With a blank link the button acts as a plain acknowledgement: it reports
                        // ok_button and then dismisses.
                        reportOkClick(context)
                        dismiss()
                    }
                },
                onDismiss = {
                    reportCrossClose(context)
                    dismiss()
                }
            )
        }
    }

    /**
     * Analytics language tag: "ru" for a Russian locale and "en" for every other locale.
     */
    private fun getLocaleTag(context: Context): String =
        if (LocaleUtils.isRussian(context)) "ru" else "en"

    /**
     * when picks the first branch that matches, and whitespace-only remote text counts as blank,
     * so it falls back to defaultText.
     */
    private fun pickLocalizedText(
        ruText: String,
        enText: String,
        isRussian: Boolean,
        defaultText: String
    ): String =
        when {
            isRussian && ruText.isNotBlank() -> ruText
            !isRussian && enText.isNotBlank() -> enText
            else -> defaultText
        }

    /**
     * The three click reporters send the same fields except for the button label, and each one
     * passes isSuccess = false.
     */
    private fun reportCrossClose(context: Context) {
        analytics.trackAlertVpnClick(
            format = "bottom_modal",
            probability = vpnProb.toFloatOrNull() ?: 0f,
            vpnState = vpnState,
            delayMs = vpnThrottleMs.toIntOrNull() ?: 0,
            triggerAction = trigger,
            language = getLocaleTag(context),
            screen = screen,
            button = "cross_close",
            isSuccess = false
        )
    }

    private fun reportOkClick(context: Context) {
        analytics.trackAlertVpnClick(
            format = "bottom_modal",
            probability = vpnProb.toFloatOrNull() ?: 0f,
            vpnState = vpnState,
            delayMs = vpnThrottleMs.toIntOrNull() ?: 0,
            triggerAction = trigger,
            language = getLocaleTag(context),
            screen = screen,
            button = "ok_button",
            isSuccess = false
        )
    }

    private fun reportGoToSettings(context: Context) {
        analytics.trackAlertVpnClick(
            format = "bottom_modal",
            probability = vpnProb.toFloatOrNull() ?: 0f,
            vpnState = vpnState,
            delayMs = vpnThrottleMs.toIntOrNull() ?: 0,
            triggerAction = trigger,
            language = getLocaleTag(context),
            screen = screen,
            button = "go_to_settings",
            isSuccess = false
        )
    }

    /**
     * This is a plain instance field that is not saved in arguments or in saved state, so a
     * recreated dialog instance starts at false again and reports its show again.
     */
    private var isShowReported = false

    /**
     * The show event is sent from onStart, but only the first time the dialog instance starts.
     */
    override fun onStart() {
        super.onStart()
        // onStart runs again each time the dialog comes back to the foreground, so this flag stops
        // repeat starts from sending more show events.
        if (isShowReported) return
        isShowReported = true
        analytics.trackAlertVpnShow(
            format = "bottom_modal",
            probability = vpnProb.toFloatOrNull() ?: 0f,
            vpnState = vpnState,
            delayMs = vpnThrottleMs.toIntOrNull() ?: 0,
            triggerAction = trigger,
            language = getLocaleTag(requireContext()),
            screen = screen,
            isSuccess = false
        )
    }
}
