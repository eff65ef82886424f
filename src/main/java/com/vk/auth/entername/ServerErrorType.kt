/*
 * An error type that carries the message text.
 */
package com.vk.auth.entername

internal data class ServerErrorType(val text: String) : EnterErrorType
