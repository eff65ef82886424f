// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// A language code (BCP 47). a() gives the code; c() the language without its region.
package org.readium.r2.shared.util

class Language(private val code: String) {
    fun a(): String = code

    fun c(): Language = Language(code.substringBefore('-').substringBefore('_'))

    override fun equals(other: Any?): Boolean = other is Language && other.code.equals(code, ignoreCase = true)
    override fun hashCode(): Int = code.lowercase().hashCode()
    override fun toString(): String = code
}
