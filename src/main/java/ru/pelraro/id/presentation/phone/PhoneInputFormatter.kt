/*
 * Turns raw phone text from an input field into a formatted number, a cursor position, a
 * placeholder hint and a validity flag. setPhone feeds the characters to libphonenumber's
 * as-you-type formatter, reusing its state when the new text only extends the previous result kept
 * in oldPhone, then regroups the output through formatPhoneToRU. The formatter and oldPhone are
 * shared mutable state, so calls must arrive in typing order from one field. simplify turns a
 * finished representation into E.164 digits without the plus.
 */
package ru.pelraro.id.presentation.phone

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
import java.util.Locale

class PhoneInputFormatter(
  private val regionCode: String = Locale.getDefault().country,
  private val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance(),
) {

  data class PhoneRepresentation(
    val phoneNumber: String,
    val placeholder: String,
    val cursorPosition: Int
  )

  /**
   * Created with an empty region, so typed text is read as international and needs its leading
   * plus.
   */
  private val phoneAsTyping = phoneUtil.getAsYouTypeFormatter("")
  private var  oldPhone = ""

  private fun doInput(char: Char, i: Int, cursorPosition: Int, prev: String): String = when {
    // Non-digits are dropped, except a plus at whole-text index 0.
    !char.isDigit() && (char != '+' || i != 0) -> prev
    // Digits before the cursor are fed with position tracking, so rememberedPosition ends at the
    // formatted position of the last digit before the cursor.
    i <= cursorPosition -> save(phoneAsTyping.inputDigitAndRememberPosition(char))
    else -> save(phoneAsTyping.inputDigit(char))
  }

  /**
   * Matches formatter output such as "+7 912 345-67-89": group 1 "+7 ", groups 3 and 4 "91" and
   * "2", group 5 " 345", groups 7 and 9 "67" and "89".
   */
  private val internationalPattern = Regex("((\\+7|8) )(\\d{1,2})(\\d)?( \\d{1,3})?(-(\\d{1,2}))?(-(\\d{1,2}))?")

  // group index`s where groups separated with symbols, for example: +7 (123) 456-78-90, (groups: +7 ,123,456,78,90)
  private val groupToAdditionalSymbolsWithFormatted = listOf(
    1 to 0,
    3 to 1,
    4 to 0,
    5 to 1,
    7 to 0,
    9 to 0
  )

  /**
   * Each pair is a group index and the raw-text length at which that group ends; formatPhoneToRU
   * picks the first entry whose length reaches the cursor.
   */
  private val groupToMaxOriginalSizeInternational = listOf(
    1 to 3,
    3 to 5,
    4 to 6,
    5 to 10,
    7 to 13,
    9 to 16
  )

  private fun examplePhone(): String =
    phoneUtil.getExampleNumber(regionCode)?.let { phoneUtil.format(it, INTERNATIONAL) }
      .orEmpty()

  /**
   * Yields an empty string for null or empty input and applies transform only to non-empty text,
   * so unmatched regex groups add nothing.
   */
  private fun String?.ifNotEmpty(
    transform: (String) -> String
  ): String = if (this != null && isEmpty()) this else this?.let(transform).orEmpty()

  private fun save(text: String): String {
    oldPhone = text
    return text
  }

  /**
   * Gives the text after the first length characters, or an empty string when length reaches or
   * passes the end.
   */
  private fun CharSequence.substringOrEmpty(length: Int) = when {
    length < this.length -> this.substring(length)
    else -> ""
  }

  fun exampleRepresentation() = examplePhone().let { example ->
    val countryCode = phoneUtil.getExampleNumber(regionCode)?.countryCode ?: 7
    PhoneRepresentation(
      phoneNumber = "+$countryCode",
      placeholder = formatPhoneToRU(
        example,
        countryCode.toString().length + 1
      ).first,
      cursorPosition = countryCode.toString().length + 1
    )
  }

  fun formatPhoneToRU(number: String, cursor: Int): Pair<String, Int> {

    if (regionCode != "RU") return number to cursor

    if (!internationalPattern.matches(number)) return number to cursor

    // Example: cursor 4 hits (3, 5); symbol entries up to group 3 add 0 + 1, giving 5. A cursor
    // past 16 adds every symbol, giving cursor + 2.
    val newCursorPosition = groupToMaxOriginalSizeInternational.firstOrNull { (_, originalSize) ->
      originalSize >= cursor
    }?.let { (group, _) ->
      val uptoGroup = groupToAdditionalSymbolsWithFormatted
      .indexOfLast { (g, _) -> g == group }.takeIf { it >= 0 }
        ?.let { index -> groupToAdditionalSymbolsWithFormatted.take(index + 1) }
        .orEmpty().sumOf { it.second }
      cursor + uptoGroup
    } ?: (cursor + groupToAdditionalSymbolsWithFormatted.sumOf { it.second })

    val result = internationalPattern.matchEntire(number) ?: return number to cursor

    // Example: "+7 912 345-67-89" becomes "+7 (912) 345 67 89".
    return with(result.groupValues) {
      val f = this[1]
      val s = this[3]
      val t = this.getOrNull(4).ifNotEmpty { it }
      val ft = this.getOrNull(5).ifNotEmpty { ")$it" }
      val fft = this.getOrNull(7).ifNotEmpty { " $it" }
      val sct = this.getOrNull(9).ifNotEmpty { " $it" }
      "$f($s$t$ft$fft$sct" to newCursorPosition
    }
  }

  fun setPhone(typing: PhoneRepresentation): Pair<PhoneRepresentation, Boolean>{
    val actualTyping = when {
      // Empty text resets the formatter and cached text, leaving a lone plus with the cursor after
      // it.
      typing.phoneNumber.isEmpty() -> typing.copy(phoneNumber = "+", cursorPosition = 1).also {
        save("")
        phoneAsTyping.clear()
      }
      !typing.phoneNumber.startsWith("+") -> typing.copy(
        phoneNumber = "+${typing.phoneNumber}",
        cursorPosition = typing.cursorPosition + 1
      )
      else -> typing
    }
    // oldPhone changes while digits are fed, so its starting length is kept here
    val oldLength = oldPhone.length
    val typedPhone =
      if (actualTyping.phoneNumber.startsWith(oldPhone))
        actualTyping
        .phoneNumber
        .substringOrEmpty(oldLength)
        .foldIndexed(oldPhone) { i: Int, s: String, c: Char ->
          doInput(
            c,
            i + oldLength,
            actualTyping.cursorPosition - 1,
            s
          )
        }
      else {
        // Any other edit resets the formatter and replays the whole text.
        phoneAsTyping.clear()
        save("")
        actualTyping.phoneNumber.foldIndexed("") { i: Int, s: String, c: Char ->
          doInput(
            c,
            i,
            actualTyping.cursorPosition - 1,
            s
          )
        }
      }

    val placeholderSourcePosition = phoneAsTyping.rememberedPosition.let {
      when (it) {
        // A remembered position of 0 maps to 1, just after the plus.
        0 -> 1
        else -> it
      }
    }

    val (placeholderFormatted, formattedPosition) = formatPhoneToRU(
      typedPhone,
      placeholderSourcePosition
    )

    val exPh = placeholderFormatted
      .ifEmpty {
        ""
      }.let {
        // The example number is shown only while the field holds exactly "+"; otherwise the
        // placeholder is empty.
        when (it) {
          "+" -> examplePhone()
          else -> ""
        }
      }


    // The flag is true only when the number is both possible and valid; any exception yields
    // false.
    val parseResult = try {
      phoneUtil.run {
        isPossibleNumber(typedPhone, "")
          .takeIf { it }
          ?.let {
            parse(typedPhone, "")
              .let(this::isValidNumber)
              .takeIf { it }
          } ?: false
      }
    } catch (e: Exception) {
      false
    }

    val newCursorPosition = actualTyping.cursorPosition

    return PhoneRepresentation(
      phoneNumber = placeholderFormatted,
      placeholder = formatPhoneToRU(exPh, newCursorPosition).first,
      cursorPosition = formattedPosition
    ) to parseResult
  }

  /**
   * Parses with the configured region, so "+7 (912) 345 67 89" gives "79123456789".
   */
  @Throws(NumberParseException::class)
  fun simplify(phone: PhoneRepresentation): String = phone.let {
    phoneUtil.parse(it.phoneNumber, regionCode).let { phone ->
      phoneUtil.format(phone, E164).trimStart('+')
    }
  }
}
