/*
 * Input for the selector: session id, login, preselected type and a mimicry flag.
 */
package com.vk.method.selector.api

import com.vk.auth.smartflow.api.data.VerificationMethodTypes

class SelectMethodArgs(
    val sid: String,
    val login: String,
    val selectedType: VerificationMethodTypes?,
    val isOkMimicry: Boolean = false
)
