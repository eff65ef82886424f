/*
 * Declares two parameterless callbacks, a primary and a secondary action, plus a companion stub
 * that ignores both.
 */
package com.vk.superapp.analytics.mail

interface MailActionListener {
    fun onPrimaryAction()
    fun onSecondaryAction()

    companion object {
        // A new no-op instance on every access
        val STUB: MailActionListener
            get() = MailActionListenerStub()

        // Holds no state; each override returns Unit.
        class MailActionListenerStub : MailActionListener {
            override fun onPrimaryAction() = Unit
            override fun onSecondaryAction() = Unit
        }
    }
}
