/*
 * Lists analytics sources, each carrying the lowercase name reported for it.
 */
package ru.pelraro.cloud.analytics

enum class Source(private val nameSmall: String) {
    AUTOUPLOAD("autoupload"),
    GALLERY("gallery");

    fun getNameSmall() = nameSmall
}
