/*
 * Base of every grid entry: a parcelable key plus a content type string.
 */
package ru.pelraro.cloud.mediafile.model

interface GridItem {
    val key: Grid.Key
    val contentType: String
}
