package app.core.store

/**
 * A store of [T] values; the stores built on it (purchase.store) add no members of their own.
 */
interface Store<T>
