package di.scope

/**
 * Key of the application-wide (singleton) scope. All instances name that one scope, so any two
 * compare equal.
 */
public open class ComponentKey : DiScopeKey() {
    override fun equals(other: Any?): Boolean = other is ComponentKey

    override fun hashCode(): Int = ComponentKey::class.hashCode()
}
