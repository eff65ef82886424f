package common

/**
 * Marker for the states and rows a search screen shows.
 */
interface SearchUiState
