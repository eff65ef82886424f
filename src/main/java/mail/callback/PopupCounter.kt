/*
 * Contract for reading and incrementing a count of shown popups.
 */
package mail.callback

interface PopupCounter {
    fun getPopupCount(): Int
    fun incrementPopupCount()
}
