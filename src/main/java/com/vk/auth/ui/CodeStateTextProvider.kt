package com.vk.auth.ui

import android.content.Context
import com.vk.auth.verification.base.states.CodeState

/**
 * Texts of the code verification screen for a code state. A null answer means the screen shows
 * its own built-in text.
 */
interface CodeStateTextProvider {

    fun getTitle(context: Context, codeState: CodeState): CharSequence?

    fun getMessage(context: Context, codeState: CodeState): CharSequence?

    fun getHint(context: Context, codeState: CodeState): CharSequence?
}
