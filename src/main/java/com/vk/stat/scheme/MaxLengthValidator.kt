/*
 * Accepts strings whose length is at most maxLength, so a string exactly maxLength long passes.
 */
package com.vk.stat.scheme

class MaxLengthValidator(
    private val maxLength: Int
) : Validator<String> {
    override fun validate(value: String): Boolean = value.length <= maxLength
}
