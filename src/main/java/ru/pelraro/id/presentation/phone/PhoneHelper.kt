/*
 * Formats a phone number while it is typed by feeding each character into libphonenumber's
 * as-you-type formatter. setPhone normalizes the leading "+", formats the input, applies the
 * Russian bracket layout, picks a placeholder and checks validity. oldPhone remembers the last
 * formatted text, so input that only appends characters is fed incrementally, while any other edit
 * restarts the formatter. The formatter and oldPhone are shared state, so calls must arrive in
 * input order on one instance.
 */
package ru.pelraro.id.presentation.phone

import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

class PhoneHelper(
    private val regionCode: String = Locale.getDefault().country,
    private val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
) {

    /**
     * Built with an empty region, so formatting follows the typed "+" and country code rather than
     * regionCode.
     */
    private val phoneAsTyping: AsYouTypeFormatter = phoneUtil.getAsYouTypeFormatter("")
    private var oldPhone: String = ""

    data class PhoneRepresentation(
        val phoneNumber: String,
        val placeholder: String,
        val cursorPosition: Int
    )

    fun exampleRepresentation(): PhoneRepresentation {
        val example = examplePhone()
        /**
         * Falls back to an empty code when the region has no example number, which gives "+" as
         * the starting text.
         */
        val countryCode = phoneUtil.getExampleNumber(regionCode)?.countryCode?.toString() ?: ""
        /**
         * Only the formatted text is used as the placeholder; the start cursor sits just after "+"
         * and the code, e.g. 2 for "+7".
         */
        val pair = formatPhoneToRU(example, countryCode.toString().length + 1)
        return PhoneRepresentation(
            "+$countryCode",
            pair.first,
            countryCode.toString().length + 1
        )
    }

    private fun doInput(digit: Char, index: Int, cursorPosition: Int, previous: String): String {
        return when {
            // "+" counts only at index 0; formatter spaces and dashes met when refeeding text
            // leave the result unchanged.
            Character.isDigit(digit) || (digit == '+' && index == 0) -> {
                // Feeding characters at or before the cursor with position tracking makes
                // rememberedPosition follow the cursor through reformatting.
                val newPhone = if (index <= cursorPosition) {
                    phoneAsTyping.inputDigitAndRememberPosition(digit)
                } else {
                    phoneAsTyping.inputDigit(digit)
                }
                save(newPhone)
            }
            else -> previous
        }
    }

    private fun examplePhone(): String {
        val example = phoneUtil.getExampleNumber(regionCode)?.let {
            phoneUtil.format(
                it, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
            )
        }
        return example ?: ""
    }

    // For RU numbers, puts the area code in brackets and moves the cursor past the added symbols
    fun formatPhoneToRU(number: String, cursor: Int): Pair<String, Int> {
        if (regionCode != "RU" || !internationalPattern.matches(number)) return number to cursor
        val matchResult = internationalPattern.matchEntire(number) ?: return number to cursor
        // Picks the first group whose end reaches the cursor. For "+7 912 345-67-89" with cursor 8
        // this is group 5 (end 10), so the move is 1 + 1 = 2 and the cursor becomes 10.
        val withTillLastSymbol = groupToMaxOriginalSizeInternational.firstOrNull {
            it.second >= cursor
        } ?: groupToMaxOriginalSizeInternational.last()
        // dropLastWhile keeps the chosen group itself, so its own extra symbol is counted.
        val move = groupToAdditionalSymbolsWithFormatted.dropLastWhile {
            it.first != withTillLastSymbol.first
        }.map { it.second }.sum()
        // The example above becomes "+7 (912) 345 67 89"; dashes turn into spaces.
        val formatedText = "${matchResult.groupValues[1]}(${matchResult.groupValues[3]}" +
                ifNotEmpty(matchResult.groupValues.getOrNull(4)) { it } +
                ifNotEmpty(matchResult.groupValues.getOrNull(5)) { ")$it" } +
                ifNotEmpty(matchResult.groupValues.getOrNull(7)) { " $it" } +
                ifNotEmpty(matchResult.groupValues.getOrNull(9)) { " $it" }
        return formatedText to cursor + move
    }

    fun setPhone(inputTyping: PhoneRepresentation): Pair<PhoneRepresentation, Boolean> {
        var typing = inputTyping
        // Empty input resets all state and yields "+" with cursor 1.
        val phone: String = (if (typing.phoneNumber.isEmpty()) {
            save("")
            phoneAsTyping.clear()
            inputTyping.copy(phoneNumber = "+", cursorPosition = 1)
        } else if (!typing.phoneNumber.startsWith("+")) {
            inputTyping.copy(
                phoneNumber = "+${inputTyping.phoneNumber}",
                cursorPosition = typing.cursorPosition + 1
            )
        } else {
            inputTyping
        }).let {
            typing = it
            // Only the new suffix is fed; indexes are offset by oldLength so the "+" rule and
            // cursor test use absolute positions.
            if (typing.phoneNumber.startsWith(oldPhone)) {
                val oldLength = oldPhone.length
                typing.phoneNumber.substring(oldLength).foldIndexed(
                    oldPhone
                ) { index, acc, digit -> doInput(digit, index + oldLength, typing.cursorPosition - 1, acc) }
            } else {
                phoneAsTyping.clear()
                save("")
                typing.phoneNumber.foldIndexed(
                    ""
                ) { index, acc, digit -> doInput(digit, index, typing.cursorPosition - 1, acc) }
            }

        }
        // A value of 0 is mapped to 1 below so the cursor never lands before "+".
        val placeholderPosition = phoneAsTyping.rememberedPosition
        val formatedPhonePair = formatPhoneToRU(
            phone,
            if (placeholderPosition == 0) 1 else placeholderPosition
        )
        // The example number is shown only while nothing but "+" has been entered.
        val placeholder =
            if (formatedPhonePair.first == "+") examplePhone() else ""
        var result = false
        try {
            // Parsing with an empty region requires a country code; any parse error leaves the
            // result false.
            if (
                phoneUtil.isPossibleNumber(phone, "") &&
                phoneUtil.isValidNumber(phoneUtil.parse(phone, ""))
            ) result = true
        } catch (ignored: Exception) {
        }
        return PhoneRepresentation(
            phoneNumber = formatedPhonePair.first,
            placeholder = formatPhoneToRU(placeholder, typing.cursorPosition).first,
            cursorPosition = formatedPhonePair.second
        ) to result
    }

    private fun ifNotEmpty(text: String?, transform: (String) -> String): String = if (text.isNullOrEmpty()) {
        text ?: ""
    } else {
        transform(text)
    }

    /**
     * Throws for unparseable text; "+7 (912) 345 67 89" gives "79123456789".
     */
    @Throws(NumberParseException::class)
    fun simplify(phone: PhoneRepresentation) =
        phoneUtil.format(
            phoneUtil.parse(phone.phoneNumber, regionCode),
            PhoneNumberUtil.PhoneNumberFormat.E164
        ).trimStart('+')

    private fun save(phone: String): String {
        oldPhone = phone
        return phone
    }

    private val internationalPattern = Regex(
        "((\\+7|8) )(\\d{1,2})(\\d)?( \\d{1,3})?(-(\\d{1,2}))?(-(\\d{1,2}))?"
    )
    /**
     * Extra characters each regex group gains when formatted: "(" before group 3 and ")" before
     * group 5.
     */
    private val groupToAdditionalSymbolsWithFormatted = listOf(
        1 to 0,
        3 to 1,
        4 to 0,
        5 to 1,
        7 to 0,
        9 to 0
    )

    /**
     * Maximum length of the unformatted text up to the end of each group: "+7 " is 3, then 5, 6,
     * 10, 13 and 16.
     */
    private val groupToMaxOriginalSizeInternational = listOf(
        1 to 3,
        3 to 5,
        4 to 6,
        5 to 10,
        7 to 13,
        9 to 16
    )

    /**
     * Returns the text after the first length characters, or "" when length is at least the text
     * length.
     */
    private fun substringOrEmpty(text: String, length: Int) =
        if (length < text.length) text.substring(length) else ""
}
