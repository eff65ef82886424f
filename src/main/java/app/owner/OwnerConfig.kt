/*
 * Immutable enabled flag plus a set of allowed API method names, with one shared disabled instance
 * that has no methods.
 */
package app.owner

data class OwnerConfig(val isEnabled: Boolean, val apiMethods: Set<String>) {
    override fun toString() = "XOwnerConfig(isEnabled=$isEnabled, apiMethods=$apiMethods)"

    companion object {
        private val DISABLED = OwnerConfig(false, emptySet())

        val disabled: OwnerConfig
            get() = DISABLED
    }
}
