package ru.pelraro.social_auth.domain

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import callbacks.Action
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.credentialsexchanger.FromScreen
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.social.auth.presentation.SocialAuthPresenter
import ru.pelraro.social_auth.domain.autologin.AutologinCallback
import ru.pelraro.social_auth.domain.autologin.RestoreEmailHandler
import ru.pelraro.util.log.Log
import vkauth.VkAuthParams

/**
 * Hub of the VK social sign-in for the MailId screens: the sign-in reports into [events], and the
 * start point set last tells the next run where it was started from.
 *
 * This build holds no VK auth entry point that takes no VK token (VkClientAuthLib offers only
 * authorize(..) with one), so the start functions only log the request: no VK screen opens and
 * no event is emitted from them. Auto-login from an activity goes to [SocialAuthPresenter].
 */
class SocialZensaBex(
    private val application: Application,
    private val log: Log,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val vkConnect: Boolean = false,
    private val bypassCookies: Boolean = false,
) {

    private var vkIdRecoveryEnabled = false
    private var vkIdAutorecoveryEnabled = false
    private var finishAutologinCallback: AutologinCallback? = null
    private var finishRestoreControllerUseCase: RestoreEmailHandler? = null
    private var finishVkIdControllerUseCase: Action? = null

    constructor(
        context: Context,
        logger: Log,
        scope: CoroutineScope,
        ioDispatcher: CoroutineDispatcher,
        uiDispatcher: CoroutineDispatcher,
        vkIdRecoveryEnabled: Boolean,
        vkIdAutorecoveryEnabled: Boolean,
        finishAutologinCallback: AutologinCallback? = null,
        finishRestoreControllerUseCase: RestoreEmailHandler? = null,
        finishVkIdControllerUseCase: Action? = null,
    ) : this(context.applicationContext as Application, logger, scope, ioDispatcher, uiDispatcher) {
        this.vkIdRecoveryEnabled = vkIdRecoveryEnabled
        this.vkIdAutorecoveryEnabled = vkIdAutorecoveryEnabled
        this.finishAutologinCallback = finishAutologinCallback
        this.finishRestoreControllerUseCase = finishRestoreControllerUseCase
        this.finishVkIdControllerUseCase = finishVkIdControllerUseCase
    }

    /** Events of the running sign-in, in the order they happen. */
    val events = MutableEventFlow<SocialAuthEvent>()

    /** Whether an auto-login is running; holds no value until one has started. */
    val progressFlow = MutableEventFlow<Boolean>()

    private var startPoint: AuthStartPoint? = null

    fun setStartPoint(startPoint: AuthStartPoint) {
        this.startPoint = startPoint
    }

    fun startAuthorization(vkConnect: Boolean = this.vkConnect, forceLogin: Boolean = false) {
        log.d("startAuthorization vkConnect=$vkConnect forceLogin=$forceLogin startPoint=$startPoint: no VK sign-in entry point in this build")
    }

    suspend fun startVkAuthentication(authorizedEmails: ArrayList<String>) {
        log.d("startVkAuthentication for ${authorizedEmails.size} authorized emails: no VK sign-in entry point in this build")
    }

    fun startAuth(
        isSocialAuth: Boolean = false,
        isJaldeVan: Boolean = false,
        isPasswordLogin: Boolean = false,
        isVkIdBindInLoginEnabled: Boolean = false,
    ) {
        log.d("startAuth isSocialAuth=$isSocialAuth isJaldeVan=$isJaldeVan isPasswordLogin=$isPasswordLogin isVkIdBindInLoginEnabled=$isVkIdBindInLoginEnabled: no VK sign-in entry point in this build")
    }

    fun startFromActivity(activity: Activity, result: (SocialAuthPresenter.AutoLoginResult) -> Unit) {
        SocialAuthPresenter().start(activity, result, isTest = false)
    }

    fun startEsiaAuth(from: FromScreen, scopes: List<String>) {
        log.d("startEsiaAuth from=$from scopes=$scopes: no ESIA sign-in entry point in this build")
    }

    fun startMailRestore(
        emailForRestore: String?,
        activity: FragmentActivity,
        result: (RestoreVkidResult) -> Unit,
        emailForwardingResult: (VkEmailForwardingResult) -> Unit,
        flags: VkAuthParams,
    ) {
        log.d("startMailRestore recoveryEnabled=$vkIdRecoveryEnabled: no VK restore entry point in this build")
    }

    suspend fun startVkAuthentication(scopes: List<String>) {
        log.d("startVkAuthentication scopes=$scopes: no VK sign-in entry point in this build")
    }

    suspend fun startVkRegistration(scopes: List<String>) {
        log.d("startVkRegistration scopes=$scopes: no VK sign-in entry point in this build")
    }

    fun startEmailForwarding(
        emailForwardingToken: String,
        mailEnabled: Boolean,
        superAppResultHandler: (VkEmailForwardingResult) -> Unit,
        activity: FragmentActivity,
    ) {
        log.d("startEmailForwarding mailEnabled=$mailEnabled: no VK email forwarding entry point in this build")
    }

    /** Forgets the start point and the finish callbacks of the last run. */
    fun reset() {
        startPoint = null
        clearCallbacks()
    }

    /** Drops the finish callbacks, so later results reach no caller. */
    fun clearCallbacks() {
        finishAutologinCallback = null
        finishRestoreControllerUseCase = null
        finishVkIdControllerUseCase = null
    }

    companion object {
        /** The email the social sign-in was last started or changed with. */
        var socialEmail: String? = null
            private set

        fun setSocialEmail(email: String?) {
            socialEmail = email
        }
    }
}
