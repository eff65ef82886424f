package app.presenter

/**
 * Describes the basic lifecycle of an object linked to a view with callbacks on pause and resume of this view.
 */
interface Lifecycle2 {

    /**
     * Called when the view becomes visible to user.
     */
    fun onResume() {}

    /**
     * Called when the view enters background.
     */
    fun onPause() {}

    /**
     * Called before view destruction.
     */
    fun onDestroy() {}
}
