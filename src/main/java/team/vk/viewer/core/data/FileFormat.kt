package team.vk.viewer.core.data

import java.io.Serializable

/**
 * File format, identified by its file extensions.
 */
data class FileFormat(
    val fileExtensions: List<String>
) : Serializable
{
    // serialVersionUID is fixed so serialized instances stay readable as long as the field layout
    // is unchanged.
    companion object{
        private const val serialVersionUID = -1177736295768496252L

        private val EPUB = of("epub")
        private val PDF = of("pdf")
        private val DOC = of("doc", "docx")
        private val HTML = of("html", "htm")

        /**
         * Gets the file format for the .epub file type.
         */
        val epub: FileFormat
        get() = EPUB

        /**
         * Gets list of the available formats.
         */
        val all: List<FileFormat> = listOf(EPUB,PDF,DOC,HTML)

        /**
         * Extensions keep their argument order, so the first one given is the first in the list.
         */
        private fun of(vararg fileExtensions: String): FileFormat {
            return FileFormat(fileExtensions.toList())
        }
    }
}
