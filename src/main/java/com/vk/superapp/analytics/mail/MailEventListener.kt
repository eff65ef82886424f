package com.vk.superapp.analytics.mail

/**
 * Single-method listener; STUB gives a do-nothing default for required parameters.
 */
interface MailEventListener {
    fun onEvent()

    companion object {
        // A new no-op instance on every access
        val STUB: MailEventListener
            get() = MailEventListenerStub()

        class MailEventListenerStub : MailEventListener {
            override fun onEvent() = Unit
        }
    }
}
