// Stand-in for PdfiumAndroid (io.legere.pdfiumandroid): opens PDF documents, here through android.graphics.pdf.PdfRenderer.
package io.legere.pdfiumandroid

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.IOException

class PdfiumCore @JvmOverloads constructor(context: Context? = null) {

    /** Opens the document; PdfRenderer opens no password-protected file, so a password is not used. */
    @Throws(IOException::class)
    fun newDocument(fd: ParcelFileDescriptor, password: String?): PdfDocument = try {
        PdfDocument(PdfRenderer(fd), fd)
    } catch (e: SecurityException) {
        throw IOException("The document is password-protected", e)
    }
}
