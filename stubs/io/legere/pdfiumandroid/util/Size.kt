// Stand-in for PdfiumAndroid (io.legere.pdfiumandroid): a width and height in pixels.
package io.legere.pdfiumandroid.util

data class Size(val width: Int, val height: Int)
