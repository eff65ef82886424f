package immutable.map

/**
 * The iterator of a map builder's entries, seen from an entry: put writes an entry's new value back to the builder.
 */
internal interface MapBuilderIterator<K, V> {
    fun put(key: K, value: V)
}
