/*
 * Declares callbacks for a loaded email list, a chosen block type and a dismissed block, with a
 * companion stub that discards all three.
 */
package com.vk.superapp.analytics.mail

interface MailBlockListener {
    /**
     * The size arrives as a String, not a number, alongside the list.
     */
    fun onEmailListLoaded(emailList: String, size: String)
    fun onBlockTypeSelected(blockType: String)
    fun onBlockDismissed()

    companion object {
        // A new no-op instance on every access
        val STUB: MailBlockListener
            get() = MailBlockListenerStub()

        class MailBlockListenerStub : MailBlockListener {
            override fun onEmailListLoaded(
                emailList: String,
                size: String
            ) = Unit

            override fun onBlockTypeSelected(blockType: String) = Unit
            override fun onBlockDismissed() = Unit
        }
    }
}
