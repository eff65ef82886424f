/*
 * Keeps one AuthProvider per auth type and a separate set of types, which addType can fill without
 * a provider. authorize sends a sign-in to the matching provider, but a GMAIL sign-in may first
 * get a one-time warning dialog. onActivityResult offers a result to each provider until one
 * claims it, and outcomes are forwarded to the settable callback. count changes only when
 * updateCount is called.
 */
package ru.pelraro.id.oauth.provider

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import ru.pelraro.id.core.GoogleDialogConfig
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.models.authresult.MailIdAuthType
import util.AuthLog

class ProviderRegistry() {

    /**
     * Registering the same type again replaces the earlier provider.
     */
    val providers = hashMapOf<MailIdAuthType, AuthProvider>()
    /**
     * It may hold types with no provider, and isRegistered checks only providers.
     */
    val types = hashSetOf<MailIdAuthType>()
    /**
     * Set once and never reset, so the dialog appears at most once per registry instance.
     */
    private var dialogShown = false
    /**
     * Starts at 0 because providers is empty at construction; register and unregister leave it
     * unchanged.
     */
    val count = MutableLiveData<Int>(providers.size)

    var callback: AuthProvider.AuthCallback? = null

    /**
     * It reads callback when each event arrives, so a later assignment takes effect. While
     * callback is null, events are dropped.
     */
    private val internalCallback = object : AuthProvider.AuthCallback {
        override fun onSuccess(success: ExternalOAuthSuccess) {
            callback?.onSuccess(success)
        }
        override fun onError(e: Exception) {
            callback?.onError(e)
        }
        override fun onCancel() {
            callback?.onCancel()
        }
    }

    fun isRegistered(oauthType: MailIdAuthType): Boolean = providers[oauthType] != null

    fun register(oauthType: MailIdAuthType, provider: AuthProvider) {
        providers[oauthType] = provider
        types.add(oauthType)
    }

    fun addType(oauthType: MailIdAuthType) {
        types.add(oauthType)
    }

    fun getProvider(oauthType: MailIdAuthType): AuthProvider? = providers[oauthType]

    fun authorize(
        activity: Activity,
        oauthType: MailIdAuthType,
        login: String?,
        from: String
    ): Boolean {
        val dialogConfig = MailId.config.onLoadGoogleAuthData.invoke() as GoogleDialogConfig
        // Gmail sign-in shows a warning dialog once instead of starting the provider
        if (oauthType == MailIdAuthType.GMAIL && dialogConfig.enabled) {
            if (!dialogShown) {
                AlertDialog.Builder(activity)
                    .setTitle(dialogConfig.title)
                    .setMessage(dialogConfig.message)
                    .setPositiveButton(dialogConfig.button, ::onWarningDismissed)
                    .show()
                AnalyticsTracker.listener.trackGmailDialog(true, from)
                dialogShown = true
                // The first GMAIL call shows the dialog and returns true without starting the
                // provider. A second call logs false and goes on to the provider.
                return true
            } else {
                AnalyticsTracker.listener.trackGmailDialog(false, from)
            }
        }
        // Returns false when no provider is registered for the type.
        val provider = providers[oauthType] ?: return false
        provider.startAuthorization(activity, login)
        return true
    }

    private fun onWarningDismissed(di: DialogInterface, i: Int) {}

    fun areAllAuthorized(): Boolean {
        AuthLog.get()
        // On an empty map, all returns true.
        val authorized = providers.all { it.value.isAvailable() }
        return authorized
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // HashMap order is unspecified, so if several providers claim a result, which one wins is
        // not fixed.
        for (entry in providers) {
            if (entry.value.handleActivityResult(requestCode, resultCode, data, internalCallback)) {
                return true
            }
        }
        return false
    }

    fun unregister(oauthType: MailIdAuthType) {
        providers.remove(oauthType)
        types.remove(oauthType)
    }

    fun updateCount() {
        // postValue delivers on the main thread later; if several posts come before delivery, only
        // the last value is seen.
        count.postValue(providers.size)
    }
}
