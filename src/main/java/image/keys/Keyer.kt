package image.keys

import coil.request.k_2

/** Builds a string key for [data]. */
interface Keyer<in T : Any> {

    fun key(data: T, options: k_2): String?
}
