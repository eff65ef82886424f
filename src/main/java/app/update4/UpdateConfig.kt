/*
 * Sealed so that a when over update configs can cover every case exhaustively.
 */
package app.update4

sealed interface UpdateConfig
