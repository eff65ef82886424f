/*
 * Base for validators; subclasses use allowEmpty to let an empty string pass.
 */
package app.validation

abstract class InputValidator(val allowEmpty: Boolean) {
    abstract fun validate(input: String): Boolean
}
