/*
 * Builds stored key names by joining the implementer's prefix, "__" and the key.
 */
package app.prefs.keys

interface KeyPrefix {
    val prefix: String?
    fun PreferenceKey.withPrefix(): String = prefix + "__" + key
}
