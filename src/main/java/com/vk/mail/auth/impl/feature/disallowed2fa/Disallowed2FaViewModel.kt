/*
 * Backs the disallowed two-factor screen. On creation it reports the screen to analytics, loads
 * the email's avatar on the IO dispatcher, crops it to a square and publishes it in the avatar
 * flow. sendResult logs and reports the action's class name, then emits the action into the shared
 * result flow that the auth flow reads.
 */
package com.vk.mail.auth.impl.feature.disallowed2fa

import analytics.Disallowed2FaAnalytics
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vk.core.util.BitmapUtils
import com.vk.mail.auth.impl.core.domain.avatar.LoadAvatarUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.util.log.Logger
import app.auth.base.ResultFlowSource

class Disallowed2FaViewModel(
    val args: Disallowed2FaArgs,
    context: Context,
    bitmapUtils: BitmapUtils,
    avatarLoader: LoadAvatarUseCase,
    baseLogger: Logger,
    private val clientAnalytics: Disallowed2FaAnalytics,
    private val resultSender: ResultFlowSource,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val logger = baseLogger.createLogger("Disallowed2FaViewModel")

    /**
     * Stays null until a cropped avatar is emitted; the fragment ignores null values.
     */
    val avatar: MutableStateFlow<Bitmap?> = MutableStateFlow(null)

    init {
        viewModelScope.launch(defaultDispatcher) {
            clientAnalytics.showScreen()
            val bitmap = withContext(ioDispatcher) {
                avatarLoader.loadAvatar(args.email)
            } ?: return@launch
            val squaredBitmap = bitmapUtils.cropToSquare(context, bitmap) ?: return@launch
            avatar.emit(squaredBitmap)
        }
    }

    fun sendResult(result: Disallowed2FaAction) {
        viewModelScope.launch(defaultDispatcher) {
            // Only the simple class name, for example SignIn2FaMailAccount, is logged and sent to
            // analytics, so the email and password do not appear there.
            val name = result::class.java.simpleName
            logger.debug("result = $name")
            clientAnalytics.sendResult(name)
            // The result goes to the shared auth ResultFlowSource, which the fragment obtains from
            // getAuthViewModel.
            resultSender.result.emit(result)
        }
    }
}
