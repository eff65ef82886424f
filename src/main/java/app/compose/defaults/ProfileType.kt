/*
 * Closed set of avatar profile kinds; only a dialog carries an id.
 */
package app.compose.defaults

sealed interface ProfileType {

    @JvmInline
    value class Dialog(val dialogId: Long) : ProfileType

    object Contact : ProfileType

    object Unknown : ProfileType
}
