/*
 * Binds the phone-entry presenter to EnterPhoneView and reports it to stats as the PHONE screen.
 */
package com.vk.auth.enterphone

import com.vk.auth.base.AuthComponent
import com.vk.auth.main.AuthStatSender

interface EnterPhonePresenterContract : AuthComponent<EnterPhoneView> {

    override val screen: AuthStatSender.Screen get() = AuthStatSender.Screen.PHONE
}
