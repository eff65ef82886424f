/*
 * Records a finished file download: its download parameters, the byte count, the path it was
 * written to and an optional hash. The class overrides equals, hashCode and toString by hand.
 */
package app.download

import vk.team.cloud.download.api.DownloadObjectParams

class FileDownloaded2(
    override val downloadObjectParams: DownloadObjectParams,
    override val downloadedLength: Long,
    private val destinationPath: String,
    private val hashSum: ByteArray?
) : FileDownloadItemState() {

    fun getDestinationPath(): String {
        return destinationPath
    }

    fun getHashSum(): ByteArray? {
        return hashSum
    }

    // hashSum is intentionally not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of any subclass never equals one of
        // this class.
        if (javaClass != other?.javaClass) return false

        other as FileDownloaded2

        if (downloadObjectParams != other.downloadObjectParams) return false
        if (destinationPath != other.destinationPath) return false
        if (downloadedLength != other.downloadedLength) return false

        return true
    }

    /**
     * Mixes the same three fields that equals compares, using the usual 31 multiplier, so equal
     * instances always get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = downloadObjectParams.hashCode()
        result = 31 * result + destinationPath.hashCode()
        result = 31 * result + downloadedLength.hashCode()
        return result
    }

    /**
     * contentToString prints the hash bytes rather than the array identity, and prints null when
     * there is no hash.
     */
    override fun toString() =
        "FileDownloaded(downloadObjectParams=$downloadObjectParams, downloadedLength=$downloadedLength, destinationPath=$destinationPath, hashSum=${hashSum.contentToString()})"
}
