package ru.pelraro.synolio.runtime.evsanix

// Appends `other` to this list, skipping an item whose key is already present
// either in this list or earlier in `other`, or that `reservedKeys` holds.
// Under `ERROR` any such skip makes the whole merge throw instead, leaving
// this list unchanged.
internal fun <T : Any> MutableList<T>.mergeWithUniqueKeys(
    other: Iterable<T>,
    key: (T) -> String,
    uniquenessViolationPolicy: UniquenessViolationPolicy = UniquenessViolationPolicy.ERROR,
    reservedKeys: Set<String> = emptySet()
) {
    // Keys already in this list seed the set, so an incoming item can't repeat an existing key.
    val seen = mapTo(mutableSetOf(), key)
    val merged = mutableListOf<T>()
    val duplicates = linkedSetOf<String>()
    val reserved = linkedSetOf<String>()
    for (item in other) {
        val itemKey = key(item)
        when {
            // A reserved key is checked first, so a key that is both reserved and duplicated is
            // only ever reported as reserved.
            itemKey in reservedKeys -> reserved.add(itemKey)

            itemKey in seen -> duplicates.add(itemKey)

            else -> {
                // A key accepted from `other` is added here, so a later item in `other` with the
                // same key counts as a duplicate.
                seen.add(itemKey)
                merged.add(item)
            }
        }
    }
    // Throwing before addAll keeps the list unchanged on error; under DROP the conflicting items
    // are skipped silently.
    if (uniquenessViolationPolicy == UniquenessViolationPolicy.ERROR &&
        (duplicates.isNotEmpty() || reserved.isNotEmpty())
    ) {
        error(conflictMessage(duplicates, reserved))
    }
    addAll(merged)
}

private fun conflictMessage(
    duplicates: Set<String>,
    reserved: Set<String>
): String {
    val duplicate =
        duplicates
            .takeIf { it.isNotEmpty() }
            ?.let { "Cannot register more than one item with the same key: ${it.joinToString()}" }
    val builtin =
        reserved
            .takeIf { it.isNotEmpty() }
            ?.let { "Synolio has a built-in of its own: ${it.joinToString()}." }
    // With both kinds present the two parts are joined with ". ", and the built-in part keeps its
    // own final period.
    return listOfNotNull(duplicate, builtin).joinToString(". ")
}
