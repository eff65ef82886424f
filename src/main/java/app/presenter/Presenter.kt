package app.presenter

/**
 * Used in view presenters to get basic lifecycle of its view.
 */
interface Presenter : Lifecycle2 {

    /**
     * Returns true if current component or one of its direct links is active (visible or running in background).
     */
    fun isActive(): Boolean = false

    /**
     * Called when the component is created and view is ready for use as it has been already prepared by stub or inflater.
     */
    fun onViewReady() {}

    /**
     * Called after all calls to #onPause and #onStop. Might be called either to prepare for the recreating view or for the
     * disconnection from the laying it view.
     */
    fun onDestroyView() {}

    /**
     * Called when the view becomes visible to user.
     */
    fun onStart() {}

    /**
     * Called when view is no longer visible to user.
     */
    fun onStop() {}
}
