/*
 * A view that receives SelectorState updates and also acts as a phone-validation view and a
 * passkey dialog.
 */
package com.vk.method.selector.impl

import com.vk.auth.validation.internal.PhoneValidationBaseView
import com.vk.auth.passkey.PasskeyDialog

internal interface SelectorView : PhoneValidationBaseView, PasskeyDialog {
    fun setState(state: SelectorState)
}
