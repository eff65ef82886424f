package di.scope

/** Unique identifier for a DI scope context. */
public abstract class DiScopeKey { abstract override fun hashCode(): Int }
