package app.files.model

/**
 * Sealed, so every kind of node details is declared in this module.
 */
sealed interface NodeDetails
