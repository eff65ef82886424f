/*
 * Memoizes serializer lookups in two levels, first by the Java class behind the KClass, then by
 * the type-argument list wrapped as TypeKeys; serializerFor returns a stored Result if present,
 * else computes one and stores it.
 */
package kotlinx.serialization.internal

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Thread-safe nested cache for [KSerializer]s by [KClass] and type arguments. Failures thrown by
 * [compute] are cached as [Result.failure] entries.
 */
internal class SerializerCache<T : Any>(
    private val compute: (KClass<Any>, List<KType>) -> KSerializer<T>?,
) : SerializerCacheApi<T> {
    private class TypeCache<T : Any> {
        val map = ConcurrentHashMap<List<TypeKey>, Result<KSerializer<T>?>>()
    }

    private val cache = ConcurrentHashMap<Class<*>, TypeCache<T>>()

    override fun serializerFor(key: KClass<Any>, types: List<KType>): Result<KSerializer<T>?> {
        val javaClass = key.java
        val typeCache = cache.getOrPut(javaClass) { TypeCache() }
        val typeKeys = types.map { TypeKey(it) }
        typeCache.map[typeKeys]?.let { return it }

        val result = runCatching { compute(key, types) }
        // Two threads may both compute; the first stored result wins and the other one is
        // discarded.
        val existing = typeCache.map.putIfAbsent(typeKeys, result)
        val finalResult = existing ?: result

        return finalResult
    }
}
