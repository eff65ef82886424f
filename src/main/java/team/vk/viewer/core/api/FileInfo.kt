/*
 * Describes a file handed to a viewer as a serializable sealed hierarchy with one local variant
 * and two cloud variants, Home and Public. Each variant derives its extension from a name through
 * File.extension. Cloud variants take fileName from the cloud name, while filePath points to the
 * local copy.
 */
package team.vk.viewer.core.api

import java.io.File
import java.io.Serializable
import team.vk.viewer.core.data.FileFormat

sealed class FileInfo(
    val format: FileFormat,
    val extension: String,
    val fileName: String,
    val filePath: String,
    val openingSource: String?,
) : Serializable {

    /**
     * A local file has no opening source, and its name and extension come from the path's last
     * segment: "/d/report.pdf" gives "report.pdf" and "pdf".
     */
    class LocalFile(fileFormat: FileFormat, filePath: String) : FileInfo(
        format = fileFormat,
        openingSource = null,
        filePath = filePath,
        extension = File(filePath).extension,
        fileName = File(filePath).name,
    )

    /**
     * fileName and extension come from cloudFileName, not from localFilePath, so they may differ
     * from the local copy's name.
     */
    sealed class CloudFile(
        format: FileFormat,
        openingSource: String,
        localFilePath: String,
        val cloudFileFolder: String?,
        val cloudFileName: String,
        val shaKey: String,
        val size: Long,
    ) : FileInfo(
        format = format,
        fileName = cloudFileName,
        extension = File(cloudFileName).extension,
        openingSource = openingSource,
        filePath = localFilePath,
    ) {

        /**
         * openingSource is set to the cloud name's extension, the same value as extension.
         */
        class Home(
            fileFormat: FileFormat,
            localFilePath: String,
            cloudFileFolder: String?,
            cloudFileName: String,
            shaKey: String,
            size: Long,
        ) : CloudFile(
            format = fileFormat,
            openingSource = File(cloudFileName).extension,
            localFilePath = localFilePath,
            cloudFileFolder = cloudFileFolder,
            cloudFileName = cloudFileName,
            shaKey = shaKey,
            size = size
        )

        /**
         * Built the same way as Home, with the added isSingleFile flag.
         */
        class Public(
            fileFormat: FileFormat,
            localFilePath: String,
            cloudFileFolder: String?,
            cloudFileName: String,
            shaKey: String,
            size: Long,
            val isSingleFile: Boolean,
        ) : CloudFile(
            format = fileFormat,
            openingSource = File(cloudFileName).extension,
            localFilePath = localFilePath,
            cloudFileFolder = cloudFileFolder,
            cloudFileName = cloudFileName,
            shaKey = shaKey,
            size = size
        )
    }

    companion object {
        /**
         * As a const in the companion this compiles to a static final field on FileInfo, which
         * Java serialization reads as the class version. Changing it stops previously serialized
         * instances from being read back.
         */
        const val serialVersionUID: Long = 9_694_699_020
    }
}
