/*
 * Collage image counts outside 1 to 9 are rejected by throwing this exception with the count in
 * its message, and only checkImageCount creates it.
 */
package ru.pelraro.cloud.collage.utils

class CollageSizeException private constructor(
    val imageNumber: Int
) : RuntimeException(buildMessage(imageNumber)) {
    companion object {
        fun checkImageCount(imageNumber: Int) {
            if (imageNumber !in 1..9) {
                throw CollageSizeException(imageNumber)
            }
        }

        private fun buildMessage(imageNumber: Int): String =
            """
            Cannot create collage for $imageNumber images, 
            min = 1, max = 9
        """.trimIndent()
    }
}
