package image.keys

import coil.request.Options

/** Builds a string key for [data]. */
interface Keyer<in T : Any> {

    fun key(data: T, options: Options): String?
}
