package ru.pelraro.cloud.collage.utils

/**
 * A screen that offers a collage of its content and is told once the collage has been made.
 */
interface CollageProvider {
    fun getCollageSignature(): String?

    fun onCollageCreated()
}
