/*
 * Passes empty input when that is allowed, else returns the lambda's result, which never sees the
 * input.
 */
package app.validation

class ExpressionValidator(allowEmpty: Boolean, private val calculateExpression: () -> Boolean) :
    InputValidator(allowEmpty) {
    override fun validate(input: String) =
        (allowEmpty && input.isEmpty()) || calculateExpression()
}
