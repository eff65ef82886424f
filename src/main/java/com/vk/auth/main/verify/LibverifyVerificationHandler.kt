package com.vk.auth.main.verify

import android.content.Context
import com.vk.auth.main.SessionListener
import com.vk.auth.main.VerificationScreen
import com.vk.auth.main.VerificationScreenFactory
import com.vk.auth.main.VkClientLibverifyInfo
import io.reactivex.rxjava3.core.Observable

/**
 * A [VerificationHandler] on the libverify screens of [screenProvider]: the screen of the selected
 * service is made on first use, and the session it verifies is the result.
 */
internal class LibverifyVerificationHandler(
    private val context: Context,
    private val screenProvider: VerificationScreenFactory,
    private val libverifyInfo: VkClientLibverifyInfo,
    service: VkClientLibverifyInfo.Service,
) : VerificationHandler {

    @Volatile
    private var service: VkClientLibverifyInfo.Service = service

    @Volatile
    private var screen: VerificationScreen? = null

    /** The last session the screen verified; null until one is. */
    @Volatile
    private var sessionId: String? = null

    private fun screen(): VerificationScreen = screen ?: synchronized(this) {
        screen ?: screenProvider.createVerificationScreen(context, libverifyInfo.getServiceKey(service)).also {
            it.setListener(object : SessionListener {
                override fun onSessionReceived(sessionId: String) {
                    this@LibverifyVerificationHandler.sessionId = sessionId
                }
            })
            screen = it
        }
    }

    override fun reset() {
        sessionId = null
        screen?.clearState()
    }

    /** Another service drops the screen of the previous one; the next use makes a new screen. */
    override fun onServiceSelected(verificationService: VkClientLibverifyInfo.Service) {
        if (verificationService == service) return
        synchronized(this) {
            screen?.let {
                it.setListener(null)
                it.onCancel()
            }
            screen = null
            sessionId = null
            service = verificationService
        }
    }

    /** Emits the verified session, or an empty string when none has been verified. */
    override fun observeResult(): Observable<String> = Observable.fromCallable {
        screen()
        sessionId.orEmpty()
    }

    override fun onFinish() {
        synchronized(this) {
            screen?.let {
                it.setListener(null)
                it.hideVerification()
            }
            screen = null
        }
    }
}
