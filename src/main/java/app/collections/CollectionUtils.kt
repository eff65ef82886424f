/*
 * Merges collections into insertion-ordered sets that drop duplicates, and copies non-null scopes
 * into a j_2.
 */
package app.collections

import kotlin.reflect.jvm.internal.impl.resolve.scopes.k_2
import kotlin.reflect.jvm.internal.impl.utils.j_2

// Adds to an existing LinkedHashSet in place, otherwise copies into a new one
fun <T> merge(a: Collection<T>?, collection: Collection<T>): Collection<T>? = when {
    // An empty addition returns a as is, so the result is null only when a is null and nothing is
    // added.
    collection.isEmpty() -> a
    a == null -> collection
    a is LinkedHashSet<T> -> {
        a.addAll(collection)
        a
    }

    else -> {
        LinkedHashSet(a).apply { addAll(collection) }
    }
}

fun filterScopes(scopes: Iterable<k_2?>): j_2<k_2> {
    val result = j_2<k_2>()
    for (scope in scopes) {
        // Skips nulls and the k_2.b_2.b instance, compared by reference.
        if (scope != null && scope !== k_2.b_2.b) {
            result.add(scope)
        }
    }
    return result
}
