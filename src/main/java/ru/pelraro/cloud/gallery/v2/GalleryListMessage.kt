/*
 * Function object returning a fixed message saying the gallery list is inaccessible.
 */
package ru.pelraro.cloud.gallery.v2

object GalleryListMessage : () -> String {

    override fun invoke(): String = "Gallery list is not accessible"
}
