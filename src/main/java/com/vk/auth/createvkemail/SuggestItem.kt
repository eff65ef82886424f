/*
 * Wraps one suggestion string as a value with data-class equality.
 */
package com.vk.auth.createvkemail

data class SuggestItem(
    val suggest: String
)
