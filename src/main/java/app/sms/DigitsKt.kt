/*
 * Drops non-digits, then keeps the first codeLength; "a1b2c3" with 2 gives "12".
 */
package app.sms

fun String.takeDigits(codeLength: Int): String {
    return filter { it.isDigit() }.take(codeLength)
}
