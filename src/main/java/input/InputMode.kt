/*
 * Defines input modes as an inline Int wrapper. Its private constructor limits the values to the
 * two companion constants.
 */
package input

@JvmInline
value class InputMode private constructor(private val value: Int) {

    override fun toString() =
        when (this) {
            TOUCH -> "Touch"
            KEYBOARD -> "Keyboard"
            else -> "Error"
        }

    companion object {

        val TOUCH: InputMode = InputMode(1)

        val KEYBOARD: InputMode = InputMode(2)
    }
}
