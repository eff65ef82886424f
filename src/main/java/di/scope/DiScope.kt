package di.scope

/**
 * Base class for dependency injection scopes.
 *
 * Defines a node in the DI scope tree, linking a scope with its parent scope.
 *
 * Each [CurrentKey] has a corresponding [ParentKey] referencing the enclosing scope.
 *
 * Scopes are equal when their keys are equal.
 *
 * @param CurrentKey identifier for this scope, extending [ParentKey]
 * @param ParentKey identifier of the parent scope, extending [DiScopeKey]
 */
public abstract class DiScope<CurrentKey : ParentKey, ParentKey : DiScopeKey> {
    public abstract val parent: DiScope<ParentKey, *>?

    public abstract val key: CurrentKey

    public open fun DiScopeBuilder<CurrentKey>.configure(): Unit = Unit

    public open fun release(): Unit = Unit

    /**
     * Equality and hashing go only by key, so two scope instances with different parents but equal
     * keys count as the same scope.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            !is DiScope<*, *> -> false
            else -> key == other.key
        }
    }

    /**
     * Kept consistent with equals, which depends on key alone.
     */
    final override fun hashCode(): Int = key.hashCode()

    final override fun toString(): String = "DiScope(key=$key)"
}
