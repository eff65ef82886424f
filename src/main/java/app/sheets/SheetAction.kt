/*
 * Closed set of sheet actions: none, or a Synolio sheet with optional params.
 */
package app.sheets

sealed interface SheetAction {
    object NoSheet : SheetAction
    data class ShowSynolioSheet(val mountPoint: String, val params: Map<String, String>? = null) : SheetAction {
        companion object
    }
}
