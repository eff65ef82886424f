/*
 * Receives the user's choices from the method selector: restore access, a chosen verification
 * type, or close.
 */
package com.vk.method.selector.api

import com.vk.auth.smartflow.api.data.VerificationMethodTypes

interface MethodSelectorCallback {

    fun onRestoreAccess()

    fun onTypeClick(type: VerificationMethodTypes)

    fun onClose()
}
