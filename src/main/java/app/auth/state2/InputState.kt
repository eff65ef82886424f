/*
 * States of an input field; only InputError carries data, a message string.
 */
package app.auth.state2

interface InputState {
    data object InputEmpty : InputState
    data object InputFilled : InputState
    data object Loading : InputState
    class InputError(val message: String) : InputState
}
