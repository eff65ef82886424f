package analytics

/** Analytics of the "wrong VK ID account" screen. */
interface WrongVkidAccountInteractor {
    fun onWrongVkidAccountOpened()
}
