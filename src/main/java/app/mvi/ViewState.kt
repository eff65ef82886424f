package app.mvi

/**
 * Marker for the states a StateHolder keeps.
 */
interface ViewState
