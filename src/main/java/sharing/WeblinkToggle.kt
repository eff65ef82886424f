/*
 * Turns the enabled state of a node, addressed by path, on or off.
 */
package sharing

interface WeblinkToggle {
    fun setNodeEnabled(nodePath: String, enabled: Boolean)
}
