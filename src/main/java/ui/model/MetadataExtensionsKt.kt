package ui.model

import kotlin.reflect.jvm.internal.impl.km.d_2
import kotlin.reflect.jvm.internal.impl.km.g_2
import kotlin.reflect.jvm.internal.impl.km.n_2
import kotlin.reflect.jvm.internal.impl.km.o_2
import kotlin.reflect.jvm.internal.impl.km.q_2
import kotlin.reflect.jvm.internal.impl.km.s_2

/**
 * Extension functions for the Kotlin metadata elements to simplify the usage of the metadata extensions.
 */

/**
 * Returns the data for the given extension type from this class metadata.
 *
 * @param type the extension type as a MediaKind instance.
 */
fun d_2.getClassExtension(type: MediaKind): TextItem = findSingleExtension(h(), type)

/**
 * Returns the data for the given extension type from this property metadata.
 *
 * @param type the extension type as a MediaKind instance.
 */
fun o_2.getPropertyExtension(type: MediaKind): PropertyExtension = findSingleExtension(f(), type)

/**
 * Returns the data for the given extension type from this function metadata.
 *
 * @param type the extension type as a MediaKind instance.
 */
fun n_2.getFunctionExtension(type: MediaKind): NumberItem = findSingleExtension(d(), type)

/**
 * Returns the data for the given extension type from this constructor metadata.
 *
 * @param type the extension type as a MediaKind instance.
 */
fun g_2.getConstructorExtension(type: MediaKind): ImageItem = findSingleExtension(b(), type)

/**
 * Returns the data for the given extension type from this type metadata.
 *
 * @param type the extension type as a MediaKind instance.
 */
fun q_2.getTypeExtension(type: MediaKind): ListItem = findSingleExtension(c(), type)

/**
 * Returns the data for the given extension type from this type parameter metadata.
 *
 * @param type the extension type as a MediaKind instance.
 */
fun s_2.getTypeParameterExtension(type: MediaKind): MapItem = findSingleExtension(a(), type)

// Exactly one extension must handle the type; none or several is an error.
private fun <N : TypedItem> findSingleExtension(collection: Collection<N>, type: MediaKind): N {
    // Stays null until the first match. A second match fails instead of picking one, so the order
    // of the collection never decides the result.
    var result: N? = null
    collection.forEach { item ->
        if (item.type == type) {
            if (result == null) {
                result = item
            } else {
                // Throws on the second match, so the rest of the collection is not scanned.
                error("Multiple extensions handle the same extension type: $type")
            }
        }
    }
    // An empty collection and a collection with no match both end here, so this never returns
    // null.
    return result ?: error("No extensions handle the extension type: $type")
}
