package storage

/**
 * Holder of the deep-link screen's operation state, as its view model receives and posts it.
 */
class AddressBookStorage private constructor() {

    /** One operation state; it carries no values of its own. */
    class ThumbListener

    companion object {
        /** The state shown when no other is known. */
        @JvmStatic
        fun defaultState(): ThumbListener = ThumbListener()
    }
}
