package util2

/** Builds lazily initialised values; the first read runs the initializer once, thread-safely. */
object LazyFactory {
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)

    fun <T> lazyFactory(initializer: () -> T): Lazy<T> = lazy(initializer)
}
