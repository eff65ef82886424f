package com.vk.auth.ui

/**
 * An auth router that supplies its own texts for the code verification screen.
 */
interface AuthTextProviderHost {

    fun getTextProvider(): CodeStateTextProvider?
}
