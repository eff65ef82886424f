/*
 * Returns the lazily created AutoLoginCallback, or null when no Lazy is held.
 */
package component.holder

object ComponentsProvider {
    fun getComponents(): AutoLoginCallback? {
        return this.lazyComponents?.value
    }

    private var lazyComponents: Lazy<AutoLoginCallback>? = null
}
