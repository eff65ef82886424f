/*
 * Collection and map helpers for entry comparison, per-element error isolation, in-place removal
 * and ArrayList conversion. They also include a string join that reuses a per-thread StringBuilder
 * held in builderCache.
 */
package com.vk.core.extensions

/**
 * Each thread gets its own builder, so joins on different threads never share one; a join resets
 * the builder with setLength(0) before use.
 */
private val builderCache = object : ThreadLocal<StringBuilder>() {

    override fun initialValue(): StringBuilder {
        return StringBuilder()
    }

}

infix fun <K, V> Map<K, V>.containsAllEntries(map: Map<K, V>): Boolean {
    // Equal sizes plus every key of this map present in the other with an equal value means the
    // entries match.
    if (size != map.size) return false
    forEach { (key, value) ->
        if (!map.containsKey(key) || map[key] != value) {
            return false
        }
    }
    return true
}

inline fun <T> Iterable<T>.forEachSafe(noinline onError: ((Throwable) -> Unit)? = null, block: (T) -> Unit) {
    for (e in this) {
        try {
            block(e)
        } catch (e: Throwable) {
            // Any Throwable from block is swallowed after onError sees it, so iteration goes on;
            // with no onError the failure is silently dropped.
            onError?.invoke(e)
        }
    }
}

fun <E> Collection<E>.joinToStringFast(delimiter: String, valueTransform: ((E) -> Any?)? = null): String {
    // An empty collection returns an empty string without touching the cached builder.
    return if (isEmpty()) ""
    else {
        val builder = builderCache.get()!!.also {
            it.setLength(0)
        }
        // A transform that returns null falls back to the original element.
        forEach { value ->
            when (val tranVal = (valueTransform?.invoke(value) ?: value)) {
                is Int -> builder.append(tranVal)
                is Long -> builder.append(tranVal)
                else -> builder.append(tranVal)
            }
            builder.append(delimiter)
        }
        // Drops the trailing delimiter: for [1, 2] with ", " the builder holds "1, 2, " (length
        // 6), and cutting 2 leaves "1, 2".
        builder.setLength(builder.length - delimiter.length)
        builder.toString()
    }
}

inline fun <E> MutableCollection<E>.removeIfMatch(filter: (E) -> Boolean): Boolean {
    val matchIterator = this.iterator()
    var result = false
    while (matchIterator.hasNext()) {
        val item = matchIterator.next()
        // Removing through the iterator keeps the traversal valid while elements are deleted; the
        // result is true if at least one element matched.
        if (filter(item)) {
            // Remove matches
            matchIterator.remove()
            result = true
        }
    }
    return result
}

fun <T : Any> Collection<T>.toArrayListSafe(): ArrayList<T> {
    // An ArrayList receiver is returned as is, so changes to the result also change the source;
    // any other collection is copied.
    return this as? ArrayList<T> ?: ArrayList(this)
}
