/*
 * Abstract base for an external sign-in provider. A subclass names its auth type, launches
 * authorization from an activity, then claims its own activity result and reports through
 * AuthCallback. The received code is turned into a CodeRequest by the suspending buildCodeRequest.
 */
package ru.pelraro.id.oauth.provider

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri

import androidx.activity.ComponentActivity

import ru.pelraro.id.core.MailId
import ru.pelraro.id.models.authresult.MailIdAuthType

abstract class AuthProvider(
    protected val application: Application
) {
    abstract val authType: MailIdAuthType
    protected abstract fun isSupported(): Boolean

    /**
     * The public check just delegates to the protected isSupported hook that subclasses implement.
     */
    fun isAvailable(): Boolean = isSupported()

    open fun onActivityReady(activity: ComponentActivity) {}

    abstract fun startAuthorization(activity: Activity, login: String?)

    /**
     * Should return true only when the result belongs to this provider, since the registry stops
     * at the first true.
     */
    abstract fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callBack: AuthCallback): Boolean

    /**
     * Read from MailId config on every access, so it is never cached here.
     */
    protected val baseUri: Uri
        get() = MailId.config.baseUrlProvider.externalAuthUrl

    interface AuthCallback {
        fun onSuccess(success: ExternalOAuthSuccess)
        fun onError(e: Exception)
        fun onCancel()
    }

    abstract suspend fun buildCodeRequest(code: String, expiresIn: Long): CodeRequest
}
