/*
 * Reformats a phone input field on each edit with libphonenumber's as-you-type formatter. It keeps
 * the last formatted text, so an edit that only appends to it feeds just the new characters, while
 * any other edit clears the formatter and replays the whole input. formatTyping makes sure the
 * number starts with "+", feeds the digits, places the cursor from the formatter's remembered
 * position and reports validity. getTyping supplies the starting state. The formatter and the
 * stored text are shared mutable state, so an instance serves one field at a time with sequential
 * calls.
 */
package app.auth.phone

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

@Suppress("NestedBlockDepth", "MagicNumber")
class PhoneInputFormatter(
    private val regionCode: String = Locale.getDefault().country,
    private val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
) {
    /**
     * Created with an empty region, so the country is taken only from the "+" and code fed into
     * it.
     */
    private val asYouTypeFormatter = phoneUtil.getAsYouTypeFormatter("")
    /**
     * Falls back to 7 when the region has no example number; for region "DE" this gives 49.
     */
    private val countryCode = phoneUtil.getExampleNumber(regionCode)?.countryCode ?: "7"

    private var formatted = ""

    // Передаёт символ форматтеру: цифры и "+" в начале, остальное пропускается.
    // Позиция запоминается для символов не дальше курсора
    private fun inputDigit(
        c: Char,
        i: Int,
        cursorPosition: Int,
        prev: String
    ): String {
        // A '+' counts only at index 0 of the full number, so a plus typed later is dropped.
        if (c.isDigit() || (c == '+' && i == 0)) {
            return storeTrimmed(
                if (i <= cursorPosition) {
                    // Remembering every character up to the cursor makes rememberedPosition end up
                    // just after the last such character in the formatted output.
                    asYouTypeFormatter.inputDigitAndRememberPosition(c)
                } else {
                    asYouTypeFormatter.inputDigit(c)
                }
            )
        }
        return prev
    }

    /**
     * Получение примера номера с кодом региона в международном формате
     */
    private fun getExamplePlaceholder(): String {
        return phoneUtil.getExampleNumber(regionCode)?.let {
            phoneUtil.format(it, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } ?: ""
    }

    private fun storeTrimmed(value: String): String {
        // Убрать возможные пробелы по краям после форматирования
        formatted = value.trim()
        return formatted
    }

    /**
     * Возвращает начальное состояние поля ввода телефона с кодом страны
     */
    fun getTyping(): PhoneRepresentation {
        // The cursor goes right after "+" and the country code, so "+7" gives 2.
        val notFormattedResult = getExamplePlaceholder()
            .toCursorPair(cursor = countryCode.toString().length + 1)

        val placeholder = notFormattedResult.first.replace("+", "")

        return PhoneRepresentation(
            phoneNumber = "+$countryCode",
            placeholder = placeholder,
            cursorPosition = countryCode.toString().length + 1
        )
    }

    fun String.toCursorPair(cursor: Int): Pair<String, Int> {
        return this to cursor
    }

    /**
     * Форматирование с помощью АПИ телефонов
     * @return состояние поля ввода телефона и признак валидности номера
     */
    fun formatTyping(
        typing: PhoneRepresentation
    ): Pair<PhoneRepresentation, Boolean> {
        val fixedTyping = when {
            typing.phoneNumber.isEmpty() -> {
                storeTrimmed("")
                asYouTypeFormatter.clear()
                typing.copy(
                    phoneNumber = "+",
                    cursorPosition = 1
                )
            }

            !typing.phoneNumber.startsWith("+") -> {
                // For example, "8912" in region RU becomes "+7912". The cursor shifts by one
                // because "8" became the two characters "+7".
                if (regionCode == "RU" && typing.phoneNumber.startsWith("8")) {
                    typing.copy(
                        phoneNumber = "+$countryCode${typing.phoneNumber.drop(1)}",
                        cursorPosition = typing.cursorPosition + 1
                    )
                } else {
                    typing.copy(
                        phoneNumber = "+${typing.phoneNumber}",
                        cursorPosition = typing.cursorPosition + 1
                    )
                }
            }

            else -> typing
        }

        // Only the characters after the stored text are fed. Their indices are offset so the '+'
        // and cursor checks use positions in the full string.
        val phoneNumber = if (fixedTyping.phoneNumber.startsWith(formatted)) {
            val offset = formatted.length
            fixedTyping.phoneNumber.substring(offset)
                .foldIndexed(formatted) { i, acc, c ->
                    inputDigit(
                        c = c,
                        i = offset + i,
                        cursorPosition = fixedTyping.cursorPosition - 1,
                        prev = acc
                    )
                }
        } else {
            // The formatter and the stored text are both reset so the replay starts from nothing.
            asYouTypeFormatter.clear()
            storeTrimmed("")
            fixedTyping.phoneNumber.foldIndexed("") { i, acc, c ->
                inputDigit(
                    c = c,
                    i = i,
                    cursorPosition = fixedTyping.cursorPosition - 1,
                    prev = acc
                )
            }
        }

        val rememberedPosition = asYouTypeFormatter.rememberedPosition
        // Zero means nothing was remembered, so the cursor is put right after "+".
        val shiftedPosition = if (rememberedPosition == 0) 1 else rememberedPosition
        val result = phoneNumber.toCursorPair(cursor = shiftedPosition)
        // The example placeholder appears only while nothing beyond the country code is typed.
        val notFormattedResult = when (result.first) {
            "+", "+$countryCode" -> getExamplePlaceholder().replace("+", "")
            else -> ""
        }.toCursorPair(cursor = fixedTyping.cursorPosition)

        val isValid: Boolean = try {
            // With no default region, only input starting with "+" and a country code parses.
            // Parse failures end up as false.
            phoneUtil.isPossibleNumber(phoneNumber, "") &&
                phoneUtil.isValidNumber(phoneUtil.parse(phoneNumber, ""))
        } catch (ignored: Exception) {
            // поймаем таким образом NumberParseException
            false
        }

        return Pair(
            PhoneRepresentation(
                phoneNumber = result.first,
                placeholder = notFormattedResult.first,
                cursorPosition = result.second
            ), isValid
        )
    }

    data class PhoneRepresentation(
        val phoneNumber: String,
        val placeholder: String,
        val cursorPosition: Int
    )
}
