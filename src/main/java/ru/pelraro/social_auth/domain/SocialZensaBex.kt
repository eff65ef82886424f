package ru.pelraro.social_auth.domain

import android.app.Application
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import ru.pelraro.util.log.Log

/**
 * Hub of the VK social sign-in for the MailId screens: the sign-in reports into [events], and the
 * start point set last tells the next run where it was started from.
 *
 * This build holds no VK auth entry point that takes no VK token (VkClientAuthLib offers only
 * authorize(..) with one), so the two start functions only log the request: no VK screen opens and
 * no event is emitted from them.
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

    private val mutableEvents = MutableSharedFlow<SocialAuthEvent>()

    /** Events of the running sign-in, in the order they happen; no replay. */
    val events: SharedFlow<SocialAuthEvent> = mutableEvents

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
}
