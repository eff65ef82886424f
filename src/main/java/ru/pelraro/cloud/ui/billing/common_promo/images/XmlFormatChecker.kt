package ru.pelraro.cloud.ui.billing.common_promo.images

import java.io.IOException
import java.io.RandomAccessFile

class XmlFormatChecker : ImageFormatChecker {

    override fun accepts(fileName: String) = fileName.endsWith(".xml")

    /**
     * Always returns false, so content checks never accept an XML file. The stream is still
     * rewound to keep the interface rule.
     */
    @Throws(IOException::class)
    override fun matchesContent(stream: RandomAccessFile, size: Long): Boolean {
        // TODO: Сколько байт надо/возможно читать? Или может в xml есть аттрибут какой-то?
        stream.seek(0)

        return false
    }
}
