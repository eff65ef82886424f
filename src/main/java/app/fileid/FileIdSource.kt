package app.fileid

/**
 * A node that a file id can be built from (see FileIdFactory): its node id, else its SHA1.
 */
interface FileIdSource {
    fun getNodeId(): ByteArray?
    fun getSha1(): ByteArray?
}
