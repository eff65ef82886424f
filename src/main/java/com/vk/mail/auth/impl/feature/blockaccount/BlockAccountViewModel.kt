/*
 * Drives the block-account screen. On creation it records a shown event, loads the account avatar,
 * crops it square and publishes it through avatarBitmap. Both restore actions build a result and
 * pass it to sendResult on the default dispatcher. Restore and email-forwarding outcomes become
 * errors emissions on failure, or an OpenMailRestore result for the mail-restore case, and the
 * rest are ignored.
 */
package com.vk.mail.auth.impl.feature.blockaccount

import analytics.PasswordAnalytics
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vk.core.util.BitmapUtils
import com.vk.emailforwarding.AuthFlowCallback
import com.vk.emailforwarding.AuthFlowCallback.AuthOutcome
import com.vk.emailforwarding.VkMailRestore
import com.vk.mail.auth.impl.core.domain.avatar.LoadAvatarUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.util.log.Logger

internal class BlockAccountViewModel(
    val email: String,
    val fromAccountsList: Boolean,
    context: Context,
    bitmapUtils: BitmapUtils,
    avatarLoader: LoadAvatarUseCase,
    baseLogger: Logger,
    internal val clientAnalytics: PasswordAnalytics,
    internal val blockAccountDeps: BlockAccountDeps
) : ViewModel() {
    internal val logger = baseLogger.createLogger("BlockAccountViewModel")
    /**
     * Has no replay, so a failure emitted while nothing is collecting is dropped.
     */
    val errors = MutableSharedFlow<Throwable?>()
    /**
     * Stays null until an avatar is both loaded and cropped; a null from either step leaves it
     * null.
     */
    val avatarBitmap = MutableStateFlow<Bitmap?>(null)


    init {
        viewModelScope.launch(blockAccountDeps.defaultDispatcher) {
            clientAnalytics.onBlockAccountShown()
            // The avatar load runs on the IO dispatcher, then the crop and emit continue on the
            // default dispatcher.
            val bitmap = withContext(blockAccountDeps.ioDispatcher) {
                avatarLoader.loadAvatar(email)
            } ?: return@launch
            val croppedAvatar =
                BitmapUtils.cropToSquare(context, bitmap) ?: return@launch
            avatarBitmap.emit(croppedAvatar)
        }
    }


    /**
     * Builds the result synchronously, then sends it from a coroutine, so this call returns before
     * the result is sent.
     */
    fun restoreWithEmail() {

        val result = BlockAccountResult.OpenMailRestore(
            email = email
        )
        viewModelScope.launch(blockAccountDeps.defaultDispatcher) {
            sendResult(result, this@BlockAccountViewModel)
        }
    }

    fun restoreWithoutEmail() {
        val result = BlockAccountResult.EnterAnotherMailAccount
        viewModelScope.launch(blockAccountDeps.defaultDispatcher) {
            sendResult(result, this@BlockAccountViewModel)
        }
    }

    // Result listeners for mail restore and email forwarding auth; they are created but not registered
    init {
        val restoreListener = VkMailRestore.ResultListener { result -> onRestoreResult(result) }
        val authResultListener = AuthFlowCallback { result -> onEmailForwardingResult(result) }
    }

    /**
     * Only Failure has an effect: its cause is emitted to errors, and every other outcome is a
     * no-op.
     */
    private fun onEmailForwardingResult(result: AuthOutcome) {
        when (result) {
            is AuthOutcome.Cancelled -> {}
            is AuthOutcome.AuthenticatedBySession -> {}
            is AuthOutcome.SwitchToPassword -> {}
            AuthOutcome.ValidationLaunched -> {}
            is AuthOutcome.Failure -> {
                val throwable = result.cause
                // Launched with no dispatcher, so it runs on viewModelScope's own dispatcher,
                // unlike the result sends, which use the default dispatcher.
                viewModelScope.launch {
                    errors.emit(throwable)
                }
            }
        }

    }

    /**
     * Error is forwarded to errors, and OpenMailRestore maps to the same result restoreWithEmail
     * sends, using this screen's email rather than data from the restore result.
     */
    private fun onRestoreResult(result: VkMailRestore.Result) {
        when (result) {
            VkMailRestore.Result.Auth,
            VkMailRestore.Result.Cancel -> {
            }

            is VkMailRestore.Result.Error -> {
                val throwable = result.error
                viewModelScope.launch {
                    errors.emit(throwable)
                }
            }

            VkMailRestore.Result.OpenSwitchVkId -> {}
            is VkMailRestore.Result.OpenAuth -> {

            }

            is VkMailRestore.Result.OpenVkRestore -> {}
            is VkMailRestore.Result.OpenMailRestore -> {
                val requestVkAuthData = BlockAccountResult.OpenMailRestore(
                    email = email
                )
                viewModelScope.launch(blockAccountDeps.defaultDispatcher) {
                    sendResult(requestVkAuthData, this@BlockAccountViewModel)
                }
            }
        }
    }

}
