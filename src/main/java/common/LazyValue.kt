package common

/**
 * A value computed on first read and kept, for use as a property delegate (`by lazyValue { ... }`).
 */
fun <T> lazyValue(initializer: () -> T): Lazy<T> = lazy(initializer)
