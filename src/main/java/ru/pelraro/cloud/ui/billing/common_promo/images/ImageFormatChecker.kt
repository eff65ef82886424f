/*
 * Contract for recognising an image format both by file name suffix and by file contents.
 */
package ru.pelraro.cloud.ui.billing.common_promo.images

import java.io.IOException
import java.io.RandomAccessFile

interface ImageFormatChecker {

    @Throws(IOException::class)
    fun matchesContent(stream: RandomAccessFile, size: Long): Boolean

    fun accepts(fileName: String): Boolean
}
