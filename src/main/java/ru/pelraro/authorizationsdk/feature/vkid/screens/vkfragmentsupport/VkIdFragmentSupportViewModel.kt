/*
 * Drives the VK helper screen: a caller sets a mode, and the view model turns it into a dialog to
 * show, an email-forwarding launch or a final result. setMode picks the action, while dialogs go
 * out through contentState and mode resets through modeFlow, both emitted on the injected
 * dispatcher. Every outcome passes through emitResult, which clears the dialog, reports the
 * result's class name to the mode listener and then emits it on resultFlow. Email forwarding
 * reports back through handleEmailForwardingResult, which may end the flow, keep it open or fall
 * back to the fast login dialog. While forwarding runs, activity lifecycle callbacks stay
 * registered on the application until VkClientAuthActivity is destroyed or the view model is
 * cleared.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport

import modelistener.ModeResultListener
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.DialogCommand
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.VkClientAuthActivity
import com.vk.superapp.core.errors.VkAppsErrors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.socialauth.analytics.SocialAuthAnalytics
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.model.VkFragmentMode
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.social_auth.domain.VkEmailForwardingResult
import ru.pelraro.social_auth.presentation.FastLoginDialog
import ru.pelraro.util.log.InternalLogger
import ui.systembars.SystemBarsHelper
import util2.simpleClassName

/**
 * Keeps currentMode between setMode calls so that a repeated mode is ignored; the mode listener
 * hears the starting mode in init and the class name of each emitted result.
 */
class VkIdFragmentSupportViewModel(
    savedStateHandle: SavedStateHandle,
    baseLogger: InternalLogger,
    private val statusNavBarHelper: SystemBarsHelper,
    private val socialAuthAnalytics: SocialAuthAnalytics,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val analytics: ModeResultListener,
) : ViewModel() {

    /**
     * Removes the lifecycle callbacks registered last; it is null while none are registered and is
     * reset to null after each run, so they are removed at most once.
     */
    private var unregisterCallback: (() -> Unit)? = null

    private val logger = baseLogger.createLogger("VkIdFragmentSupportViewModel")

    private val emailForwardingDelegate =
        VkEmailForwardingLauncher(
            baseLogger.createLogger("VkEmailForwardingDelegate")
        )

    /**
     * Carries mode changes to collectors; with the default replay of zero, a mode emitted while
     * nothing collects is dropped. setInitMode and clearContent emit here, but setMode does not.
     */
    internal val modeFlow = MutableSharedFlow<VkFragmentMode>()

    /**
     * One-off results for the host, emitted only by emitResult after the dialog has been cleared.
     */
    internal val resultFlow =
        sideEffect<VkFragmentSupportResult>(viewModelScope, Dispatchers.IO,
            logger.logger
        )

    /**
     * Compared with the incoming mode in setMode; because it starts as None, a first setMode(None)
     * does nothing.
     */
    private var currentMode: VkFragmentMode = VkFragmentMode.None

    private var previousMode: VkFragmentMode = currentMode


    /**
     * A ShowDialog with no arguments stands for no dialog, and clearContent emits the same value
     * to reset the screen.
     */
    internal val contentState = MutableStateFlow(
        DialogCommand.ShowDialog()
    )

    init {
        analytics.onModeChanged(currentMode.simpleClassName())
    }

    /**
     * Wraps the consent sheet for the given avatar URL, which may be null, in a ShowDialog command
     * under a fixed tag.
     */
    private fun showVkConsentBottomSheet(avatarUrl: String?) {
        val dialog = com.vk.auth.ui.consent.VkConsentBottomSheet.newInstanceForAvatar(avatarUrl)
        emitContent(
            DialogCommand.ShowDialog(
                fragment = dialog,
                tag = "VkConsentScreenBottomSheetFragment"
            )
        )
    }

    /**
     * Chooses the login dialog: FastLoginDialog when jaldeVanWithoutPassword or isJaldeVanForReg
     * is true, otherwise the builder in the else branch. Both dialogs receive vkIdBindInLogin and
     * go out under the tag vkc.
     */
    private fun startVkConnectAuth(
        email: String,
        jaldeVanWithoutPassword: Boolean,
        secondStepAvailable: Boolean,
        vkIdBindInLogin: Boolean,
        isJaldeVanForReg: Boolean,
    ) {
        logger.d("Start VK Connect Auth jaldeVanWithoutPassword=$jaldeVanWithoutPassword vkIdBindInLogin=$vkIdBindInLogin isJaldeVanForReg=$isJaldeVanForReg")

        socialAuthAnalytics.trackSkip()
        val options = if (jaldeVanWithoutPassword || isJaldeVanForReg) {
            (FastLoginDialog.Factory()
                .m(vkIdBindInLogin)
                .a() as FastLoginDialog)
                .also {
                    VkAppsErrors

                    // Dismissal falls back to the password only with a second step and outside
                    // registration. With secondStepAvailable=true and isJaldeVanForReg=false the
                    // callback is set; with isJaldeVanForReg=true no result follows a dismissal.
                    if (secondStepAvailable && !isJaldeVanForReg) {
                        it.setDismissCallback {
                            emitResult(VkFragmentSupportResult.FallbackToPassword(email))
                        }
                    }
                }
        } else {
            com.vk.auth.ui.fastlogin.l_2.a_2().i(true).m(vkIdBindInLogin).a()
        }
        emitContent(
            DialogCommand.ShowDialog(
                fragment = options,
                tag = "vkc"
            )
        )
    }

    /**
     * The email is captured in the result closure, so each forwarding outcome can be reported and
     * mapped against it.
     */
    private fun startVkEmailForwarding(
        activity: FragmentActivity,
        superAppToken: String,
        isSoftVkBind: Boolean,
        email: String,
    ) {
        logger.d("startVkEmailForwarding")
        socialAuthAnalytics.trackCancel()
        emailForwardingDelegate.launch(
            superAppToken = superAppToken,
            isMailPasswordEnabled = isSoftVkBind,
            result = { result -> handleEmailForwardingResult(email, result) },
            activity = activity
        )
    }

    /**
     * Clearing the reference after the call means a second call, from onCleared or from the
     * destroy callback, does nothing.
     */
    private fun runUnregisterCallback() {
        unregisterCallback?.invoke()
        unregisterCallback = null
    }

    /**
     * Resets both the dialog and the mode flow to None; currentMode itself is left unchanged here.
     */
    private fun clearContent() {
        emitContent(DialogCommand.ShowDialog())
        launchOnViewModelDispatcher {
            modeFlow.emit(VkFragmentMode.None)
        }
    }

    private fun emitContent(c: DialogCommand.ShowDialog) = launchOnViewModelDispatcher {
        contentState.emit(c)
    }

    /**
     * Runs on Main.immediate, so the clearing, the analytics report and the emission happen in
     * that order within one coroutine.
     */
    private fun emitResult(result: VkFragmentSupportResult) = launchInViewModelScope(
        context = Dispatchers.Main.immediate,
    ) {
        clearContent()
        analytics.onModeResult(result.simpleClassName())
        resultFlow.emit(result)
    }

    /**
     * Maps each forwarding outcome to analytics and, for some, a result: AuthenticatedBySession
     * gives ForwardingSuccess, Cancelled gives BackClick, and GoToPassword gives
     * ForwardingToPassword carrying the auth result.
     */
    private fun handleEmailForwardingResult(email: String, result: VkEmailForwardingResult) {
        logger.d("result $result")
        when (result) {
            VkEmailForwardingResult.AuthenticatedBySession -> {
                logger.d("AuthenticatedBySession")
                socialAuthAnalytics.trackLoad()
                emitResult(VkFragmentSupportResult.ForwardingSuccess)
            }

            // No result is emitted, so the screen stays in forwarding mode while validation runs.
            VkEmailForwardingResult.ValidationLaunched -> {
                logger.d("ValidationLaunched")
                socialAuthAnalytics.trackLoad()
            }

            VkEmailForwardingResult.Cancelled -> {
                logger.d("Cancelled")
                socialAuthAnalytics.trackComplete()

                emitResult(VkFragmentSupportResult.BackClick)
            }

            // Only reported to analytics; no result leaves the view model.
            VkEmailForwardingResult.SuperAppTokenEmpty -> {
                logger.d("SuperAppTokenIsBlank")

                socialAuthAnalytics.trackEmailMessage(email, "Super app token is empty")
            }

            is VkEmailForwardingResult.GoToPassword -> {
                logger.d("GoToPassword")
                socialAuthAnalytics.trackClose()
                emitResult(
                    VkFragmentSupportResult.ForwardingToPassword(
                        email = email,
                        authResult = result.authResult
                    )
                )
            }

            is VkEmailForwardingResult.Failure -> {
                // Any failure other than an API execution exception with code 14, including non-VK
                // errors, is reported and then followed by the fast login fallback.
                if ((result.error as? VKApiExecutionException)?.n() == 14) {
                    // Error code 14 is left without reporting or fallback
                } else {

                    socialAuthAnalytics.trackEmailMessage(
                        email = email,
                        msg = result.error.message ?: "VkEmailForwardingCallback.Result.Error"
                    )

                    logger.e("Error occurred during VK email forwarding", result.error)

                    logger.d("Starting VK connect auth")
                    launchOnViewModelDispatcher {
                        // With an empty email, jaldeVanWithoutPassword=true and
                        // secondStepAvailable=false, this shows FastLoginDialog with no password
                        // fallback on dismiss.
                        startVkConnectAuth(
                            email = "",
                            jaldeVanWithoutPassword = true,
                            vkIdBindInLogin = false,
                            secondStepAvailable = false,
                            isJaldeVanForReg = false
                        )
                    }
                }
            }
        }
    }

    private fun listenVkClientAuthActivityDestroy(application: Application) {

        // Only onActivityDestroyed for VkClientAuthActivity acts; every other callback is empty.
        val callbacks = object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            // The destruction of VkClientAuthActivity removes these callbacks; onCleared removes
            // them too if that activity is never destroyed.
            override fun onActivityDestroyed(activity: Activity) {
                if (activity is VkClientAuthActivity) {
                    logger.d("listenVkClientAuthActivityDestroy close $activity")
                    runUnregisterCallback()
                }
            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }
        }
        // Any earlier callbacks are unregistered before the new ones are registered.
        runUnregisterCallback()
        application.registerActivityLifecycleCallbacks(callbacks)
        // The closure holds this exact callbacks object, so runUnregisterCallback removes what was
        // registered here.
        unregisterCallback = {
            application.unregisterActivityLifecycleCallbacks(callbacks)
        }
    }

    /**
     * Emits straight to modeFlow on viewModelScope, without touching currentMode or producing
     * content.
     */
    fun setInitMode(mode: VkFragmentMode) {
        viewModelScope.launch {
            modeFlow.emit(mode)
        }
    }

    /**
     * Both fields are updated before the comparison, so an equal mode is still recorded but
     * triggers nothing; calling setMode(None) right after construction returns early.
     */
    fun setMode(mode: VkFragmentMode, activity: Activity?) {
        val previousMode = this.currentMode
        this.previousMode = this.currentMode
        this.currentMode = mode

        if (previousMode == mode) {
            return
        }

        when (mode) {
            VkFragmentMode.None -> {
                clearContent()
            }

            is VkFragmentMode.StartVkAuthViaBottomSheet -> {
                startVkConnectAuth(
                    email = mode.email,
                    jaldeVanWithoutPassword = mode.withoutPassword(),
                    secondStepAvailable = mode.secondStep(),
                    vkIdBindInLogin = mode.bindInLogin(),
                    isJaldeVanForReg = mode.forReg()
                )
            }

            is VkFragmentMode.OnTransmittedDataClick -> {
                showVkConsentBottomSheet(mode.avatar())
            }

            is VkFragmentMode.EmailForwarding -> {
                // Forwarding needs a FragmentActivity and a non-blank token. If either is missing,
                // an Error result ends the flow before any callbacks are registered.
                val activity = activity as? FragmentActivity
                if (activity == null) {
                    emitResult(VkFragmentSupportResult.Error("There is no activity!"))
                    return
                }

                if (mode.token().isBlank()) {
                    emitResult(VkFragmentSupportResult.Error("There is no superAppToken!"))
                    return
                }

                val app = activity.application
                // Callbacks are registered before the launch, so a VkClientAuthActivity destroyed
                // while forwarding runs is observed.
                listenVkClientAuthActivityDestroy(app)
                startVkEmailForwarding(
                    activity = activity,
                    superAppToken = mode.token(),
                    isSoftVkBind = mode.isSoftBind(),
                    email = mode.email
                )
            }
        }
    }

    /**
     * Emits BackClick and also clears content directly, in addition to the clearing inside
     * emitResult.
     */
    fun onBackClick() {
        emitResult(VkFragmentSupportResult.BackClick)
        clearContent()
    }

    /**
     * BackClick is emitted only when every fragment is gone; the content is cleared either way.
     */
    fun onAllFragmentsDestroyed(isAllFragmentsDestroyed: Boolean) {
        if (isAllFragmentsDestroyed) {
            emitResult(VkFragmentSupportResult.BackClick)
        }
        clearContent()
    }

    override fun onCleared() {
        runUnregisterCallback()
        super.onCleared()
    }

    // Launches the block on the injected view model dispatcher
    private fun ViewModel.launchOnViewModelDispatcher(
        block: suspend CoroutineScope.() -> Unit,
    ): Job = launchInViewModelScope(
        context = viewModelDispatcher,
        block = block
    )

    companion object

    interface VkIdFragmentSupportViewModelFactory : ViewModelCreator<VkIdFragmentSupportViewModel>
}
