package com.vk.superapp.analytics.mail

/**
 * Single-method listener; STUB supplies a do-nothing default where a listener is required.
 */
interface MailSignalListener {
    fun onSignal()

    companion object {
        // A new no-op instance on every access
        val STUB: MailSignalListener
            get() = MailSignalListenerStub()

        class MailSignalListenerStub : MailSignalListener {
            override fun onSignal() = Unit
        }
    }
}
