/*
 * Singleton close event implementing AuthErrorChecks, equal only to itself, with a fixed hash and
 * string form.
 */
package app.authevents

object CloseEvent : AuthErrorChecks {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CloseEvent
    }

    override fun hashCode(): Int = -1282087058

    override fun toString(): String = "VkUiCloseEvent"
}
