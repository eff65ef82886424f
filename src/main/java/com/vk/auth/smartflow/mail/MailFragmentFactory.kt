package com.vk.auth.smartflow.mail

import androidx.fragment.app.Fragment
import com.vk.auth.smartflow.mail.password.MailPasswordData

/** Builds the screens of the mail part of the smart flow. */
interface MailFragmentFactory {
    fun createFragment(data: MailPasswordData): Fragment
}

/** The smart flow reaches the mail screens through their fragment factory. */
typealias MailSmartflowRouter = MailFragmentFactory
