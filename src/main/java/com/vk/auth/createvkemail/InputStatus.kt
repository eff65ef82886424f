package com.vk.auth.createvkemail

/**
 * Status mark of the email field after its value is checked (CreateVkEmailView.setEmailInputStatus).
 * Nothing in the module builds a status yet, so no entries are declared.
 */
enum class InputStatus
