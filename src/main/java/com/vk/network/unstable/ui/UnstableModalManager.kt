/*
 * Keeps at most one unstable-network modal on screen, tracking its handle, dismissibility and back
 * callback in singleton state. show builds the modal from the detector config's content, wires
 * buttons, back handling and dismissal, lets presenters see the builder, then displays it and
 * notifies listeners. dismiss reverses this, and button taps either open VPN settings or pass the
 * deeplink on.
 */
package com.vk.network.unstable.ui

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.vk.network.unstable.UnstableNetworkDetector
import com.vk.network.unstable.VpnSettingsOpener
import net.pelvofen.NetworkModalConfig

internal object UnstableModalManager {
    private var currentDismissible: Boolean? = null
    private var currentHandle: UnstableNetworkModalView.ModalHandle? = null
    private var currentBackCallback: OnBackPressedCallback? = null

    fun show(activity: AppCompatActivity, dismissible: Boolean, isDarkTheme: Boolean) {
        // Only a non-dismissible request replaces a shown modal: current true with requested false
        // dismisses and rebuilds, while any other case with a modal present returns below.
        if (currentHandle != null && !dismissible && currentDismissible == true) {
            dismiss()
        }
        if (currentHandle != null) {
            return
        }
        // Without a config or default content nothing is shown.
        val config = UnstableNetworkDetector.getConfig() ?: return
        val content = config.defaultModalContent ?: return

        val builder = UnstableNetworkModalView.ModalBuilder()
            .setIconVisible(true)
            .setTitle(content.title)
            .setDark(isDarkTheme)

        val primary = content.button1
        // A button appears only when its title and deeplink are both set.
        if (primary?.title != null && primary.deeplink != null) {
            builder.setPrimary(primary.title!!) {
                onPrimaryButtonClick(primary, activity)
            }
        }

        val secondary = content.button2
        if (secondary?.title != null && secondary.deeplink != null) {
            builder.setSecondary(secondary.title!!) {
                onSecondaryButtonClick(secondary, activity)
            }
        }

        // Without a dismiss action the view hides its close button and ignores scrim taps.
        if (dismissible) {
            builder.setDismissAction { onDismissRequested() }
        }

        // The back callback is tied to the activity lifecycle; for a non-dismissible modal it
        // stays enabled and swallows back presses until the modal is dismissed.
        val backCallback = BackPressCallback(dismissible)
        currentBackCallback = backCallback
        activity.onBackPressedDispatcher.addCallback(
            activity,
            backCallback,
        )

        // Presenters get the builder before show, so their settings reach the displayed view.
        for (presenter in UnstableNetworkDetector.modalPresenters) {
            presenter.present(UnstableNetworkDetector.currentScreen, activity, builder)
        }

        currentDismissible = dismissible
        currentHandle = builder.show(activity)
        for (listener in UnstableNetworkDetector.listeners) {
            listener.onModalShown()
        }

        val cfg = UnstableNetworkDetector.getConfig()
        // The registry is told only when dryRun is off; listeners are notified regardless.
        if (cfg != null && !cfg.dryRun) {
            UnstableNetworkDetector.listenerRegistry.onModalShown()
        }
    }

    fun dismiss() {
        // A throwing dismissal is reported through onDismissFailed without stopping the cleanup
        // below.
        runCatching {
            currentHandle?.dismiss()
        }.exceptionOrNull()?.let {
            UnstableNetworkDetector.getConfig()?.onDismissFailed()
        }
        // Only a tracked modal triggers notifications, so a repeated dismiss notifies nobody but
        // still resets the fields.
        if (currentHandle != null) {
            for (listener in UnstableNetworkDetector.listeners) {
                listener.onModalDismissed()
            }
            val config = UnstableNetworkDetector.getConfig()
            if (config != null && !config.dryRun) {
                UnstableNetworkDetector.listenerRegistry.onModalDismissed()
            }
        }
        currentBackCallback?.remove()
        currentBackCallback = null
        currentDismissible = null
        currentHandle = null
    }

    /**
     * Listeners hear first; a vpn_settings deeplink opens VPN settings, and any other goes to the
     * config's handler, doing nothing if the config or handler is absent.
     */
    private fun onPrimaryButtonClick(button: NetworkModalConfig.ModalWindow.ModalButton, activity: AppCompatActivity) {
        for (listener in UnstableNetworkDetector.listeners) {
            listener.onPrimaryAction(button)
        }
        if (button.deeplink == "vpn_settings") {
            VpnSettingsOpener.openVpnSettings(activity)
        } else {
            UnstableNetworkDetector.getConfig()?.deeplinkHandler?.invoke(activity, button.deeplink)
        }
    }

    private fun onSecondaryButtonClick(button: NetworkModalConfig.ModalWindow.ModalButton, activity: AppCompatActivity) {
        for (listener in UnstableNetworkDetector.listeners) {
            listener.onSecondaryAction(button)
        }
        if (button.deeplink == "vpn_settings") {
            VpnSettingsOpener.openVpnSettings(activity)
        } else {
            UnstableNetworkDetector.getConfig()?.deeplinkHandler?.invoke(activity, button.deeplink)
        }
    }

    /**
     * Close button and scrim taps send onReset to listeners before teardown.
     */
    private fun onDismissRequested() {
        for (listener in UnstableNetworkDetector.listeners) {
            listener.onReset()
        }
        dismiss()
    }

    internal class BackPressCallback(private val dismissible: Boolean) : OnBackPressedCallback(true) {
        /**
         * A dismissible modal closes on the first back press, and the callback then disables
         * itself.
         */
        override fun handleOnBackPressed() {
            if (dismissible) {
                dismiss()
                isEnabled = false
            }
        }
    }
}
