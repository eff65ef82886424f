package toolbar

/**
 * Defaults of the toolbars built on the cloud toolbar.
 */
object ToolbarDefaults {
    /** No background icon: 0 draws none. */
    const val backgroundIcon: Int = 0
}
