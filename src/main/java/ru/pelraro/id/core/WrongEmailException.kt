/*
 * Plain Exception whose message embeds the code; reason is stored privately, outside the message.
 */
package ru.pelraro.id.core

class WrongEmailException(code: Int, private val reason: String? = null): Exception("Error code $code wrong email")
