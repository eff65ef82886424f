package ui.auth.marker

/**
 * Marker interface.
 */
interface Marker2
