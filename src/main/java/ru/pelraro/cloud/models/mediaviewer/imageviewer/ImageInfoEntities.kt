/*
 * Enumerates two kinds of image info entities, each with its string value.
 */
package ru.pelraro.cloud.models.mediaviewer.imageviewer

enum class ImageInfoEntities(val value: String) {
    FACES("faces"),
    OBJECTS("objects")
}
