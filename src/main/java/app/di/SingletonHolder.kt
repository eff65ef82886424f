package app.di

/**
 * Keeps one instance per key; every [ServiceScope] built on the same holder shares them.
 */
class SingletonHolder {
    private val instances = HashMap<Any, Any?>()

    @Synchronized
    fun <T> getOrCreate(key: Any, factory: () -> T): T {
        if (!instances.containsKey(key)) {
            instances[key] = factory()
        }
        @Suppress("UNCHECKED_CAST")
        return instances[key] as T
    }
}
