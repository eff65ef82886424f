/*
 * Receives the id of a subfolder the user selects.
 */
package app.ui.animation

interface SubfolderListener<in T> {
    fun onSubfolderSelected(subfolderId: T)
}
