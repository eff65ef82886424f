/*
 * Passes empty input when that is allowed, else requires the regex to match the whole string.
 */
package app.validation

class RegexValidator(private val regex: Regex, allowEmpty: Boolean) :
    InputValidator(allowEmpty) {
    override fun validate(input: String) =
        (allowEmpty && input.isEmpty()) || input.matches(regex)
}
