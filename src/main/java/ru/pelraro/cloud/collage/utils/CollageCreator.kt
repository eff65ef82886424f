package ru.pelraro.cloud.collage.utils

/**
 * A screen that builds collages from its selection: the signature names the collage's content and
 * the source is the analytics place the collage is started from.
 */
interface CollageCreator {
    fun getCollageSignature(): String?

    fun getCollageSource(): String?
}
