/*
 * Holds a code and text in its own fields, so the standard exception message stays null.
 */
package ru.pelraro.cloud.net.exceptions

class SWAErrorException(val swaCode: Int, val swaMessage: String) : Exception()
