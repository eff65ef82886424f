/*
 * Contract for objects that free held resources through release.
 */
package ui.theme

interface Releasable {
    fun release()
}
