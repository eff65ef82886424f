/*
 * Pulls a numeric code out of SMS text and pushes it to codeSubject.
 */
package app.sms

import io.reactivex.rxjava3.subjects.a_2

class SmsCodeRelay(private val codeLengthProvider: CodeLengthProvider) {
    private val codeSubject = a_2.V0<String>()

    fun getCodeSubject(): a_2<String> {
        return codeSubject
    }

    fun onSmsReceived(message: String) {
        // Lengths of zero or less are skipped; with length 4, "Code 12-34" emits "1234" and "Code
        // 123" emits nothing.
        codeLengthProvider.getCodeLength().takeIf { it > 0 }?.let {
            val code = message.takeDigits(it)
            if (code.length == it) {
                codeSubject.c(code)
            }
        }
    }
}
