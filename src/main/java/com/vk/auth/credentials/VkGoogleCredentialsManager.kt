package com.vk.auth.credentials

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInPassword
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/** Saved logins and passwords kept by Google Play services (Identity API). */
class VkGoogleCredentialsManager(private val context: Context) : CredentialsManager {

    override fun createLoader(activity: Activity, scope: CoroutineScope): CredentialsManager.CredentialsLoader =
        Loader(activity, scope)

    override fun createSaver(context: Context, scope: CoroutineScope): CredentialsManager.CredentialsSaver =
        Saver(context, scope)

    override fun getSignOut(): CredentialsManager.CredentialsSignOut = object : CredentialsManager.CredentialsSignOut {
        override fun signOut() {
            Identity.getSignInClient(context).signOut()
        }
    }

    /** Asks for a saved password; the picker's answer comes back through the activity's result registry. */
    private class Loader(private val activity: Activity, private val scope: CoroutineScope) :
        CredentialsManager.CredentialsLoader {

        override fun load(failListener: (Throwable) -> Unit, successListener: (VkAuthCredentials) -> Unit) {
            val client = Identity.getSignInClient(activity)
            val request = BeginSignInRequest.Builder()
                .setPasswordRequestOptions(
                    BeginSignInRequest.PasswordRequestOptions.Builder().setSupported(true).build()
                )
                .build()
            scope.launch {
                try {
                    val pendingIntent = client.beginSignIn(request).await().pendingIntent
                    val registry = (activity as ComponentActivity).activityResultRegistry
                    var launcher: androidx.activity.result.ActivityResultLauncher<IntentSenderRequest>? = null
                    launcher = registry.register(KEY_LOAD, ActivityResultContracts.StartIntentSenderForResult()) { result ->
                        launcher?.unregister()
                        try {
                            val credential = client.getSignInCredentialFromIntent(result.data)
                            successListener(VkAuthCredentials(credential.id, credential.password))
                        } catch (e: Exception) {
                            failListener(e)
                        }
                    }
                    launcher.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
                } catch (e: Exception) {
                    failListener(e)
                }
            }
        }
    }

    /** Offers to save the login and password; the save dialog reports back under requestCode. */
    private class Saver(private val context: Context, private val scope: CoroutineScope) :
        CredentialsManager.CredentialsSaver {

        override fun save(
            requestCode: Int,
            credentials: VkAuthCredentials,
            successListener: () -> Unit,
            failListener: (Throwable) -> Unit,
        ) {
            val request = SavePasswordRequest.Builder()
                .setSignInPassword(SignInPassword(credentials.username, credentials.password.orEmpty()))
                .build()
            scope.launch {
                try {
                    val pendingIntent = Identity.getCredentialSavingClient(context).savePassword(request).await().pendingIntent
                    (context as Activity).startIntentSenderForResult(pendingIntent.intentSender, requestCode, null, 0, 0, 0)
                    successListener()
                } catch (e: Exception) {
                    failListener(e)
                }
            }
        }
    }

    private companion object {
        const val KEY_LOAD = "vk_google_credentials_load"
    }
}
