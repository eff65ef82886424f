/*
 * Runs a silent-auth account search through a SilentAuthController and exposes its progress as a
 * StateFlow of VkFastLoginState. asyncGetUserData launches on the supplied scope, calls the
 * registration funnel, then suspends in awaitUsers, which subscribes a result handler to the
 * controller and waits. Each Success replaces the account list and keeps isLoading true, while
 * Finished or Failure clears isLoading and resumes or fails the waiting coroutine. stop cancels
 * the controller's search, and showSdkView separately shows an SDK view for an activity.
 */
package com.vk.mail.auth.impl.feature.vkid.vkfastlogin

import androidx.fragment.app.FragmentActivity
import app.util.AuthLogger
import com.vk.auth.main.VkClientAuthLib
import com.vk.registration.funnels.S_2
import com.vk.jalsavel.JalsaVelInfo
import fastlogin.FastLoginResult
import fastlogin.SilentAuthController
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.util.SdkViewShower
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class VkFastLoginProvider(
    private val scope: CoroutineScope
) {
    companion object;

    private val jalsaVelController = SilentAuthController(
        VkClientAuthLib.U0(),
    )

    private var accountsFlow = MutableStateFlow<List<JalsaVelInfo>>(emptyList())

    /**
     * Starts as loading so observers see a loading state before the first result arrives.
     */
    private val mutableState = MutableStateFlow(VkFastLoginState(isLoading = true))
    val state: StateFlow<VkFastLoginState> = mutableState

    /**
     * Lets B0 run only on the first Success this provider receives; it is never reset, so later
     * searches on the same instance skip it.
     */
    private var isStarted = false

    private val registrationFunnel = S_2

    fun showSdkView(activity: FragmentActivity?) {
        val tag = "VkSdkView"
        // The label is null only when activity is null, and that branch logs instead of showing,
        // so show always gets the non-null label.
        val parentString = if (activity != null) "(parent is activity)" else null
        if (activity != null) {
            SdkViewShower().show(activity, tag, parentString)
        } else {
            AuthLogger.error("VkSdkUiListenerImpl: null lifecycle owner of $tag")
        }
    }

    fun asyncGetUserData() {
        scope.launch {
            registrationFunnel.A0()
            awaitUsers()
        }
    }

    fun stop() {
        jalsaVelController.cancel()
    }

    /**
     * Returns the state held when Finished arrives, or throws the error carried by Failure. No
     * cancellation handler is registered, so cancelling the caller leaves the search running until
     * stop is called.
     */
    suspend fun awaitUsers(): VkFastLoginState = suspendCancellableCoroutine { cont ->
        subscribeResults(cont)
    }

    private fun subscribeResults(continuation: CancellableContinuation<VkFastLoginState>) {
        jalsaVelController.subscribe { result -> handleResult(continuation, result) }
    }

    // Found users keep the state loading; the continuation is resumed only once the search finishes or fails.
    private fun handleResult(continuation: CancellableContinuation<VkFastLoginState>?, result: FastLoginResult) {
        when (result) {
            is FastLoginResult.Success -> {
                AuthLogger.info("Users found...")
                // The raw list is also kept in accountsFlow, separate from the public state.
                accountsFlow.update { result.users }
                mutableState.update {
                    // Each Success rebuilds the state from that result's users alone; for example
                    // two users give hasMultiAccount true and one user gives false.
                    VkFastLoginState(
                        jalsaVelInfo = result.users,
                        hasMultiAccount = result.users.size > 1,
                        isLoading = true
                    )
                }
                if (!isStarted) {
                    isStarted = true
                    registrationFunnel.B0()
                }
            }

            is FastLoginResult.Finished -> {
                AuthLogger.info("Users find process is done...")
                // copy keeps the last user list and multi-account flag and flips only isLoading.
                mutableState.update { mutableState.value.copy(isLoading = false) }
                continuation?.resume(mutableState.value)
            }

            is FastLoginResult.Failure -> {
                mutableState.update { mutableState.value.copy(isLoading = false) }
                AuthLogger.info("Users find process fail...")
                AuthLogger.logError(result.error)
                continuation?.resumeWithException(result.error)
            }
        }
    }
}
