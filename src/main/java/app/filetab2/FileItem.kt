package app.filetab2

/**
 * Item representing any file
 */
interface FileItem: Item {

    /**
     * Full file name including extension. The extension helpers derive from it.
     */
    val name: String

    /**
     * File creation timestamp
     */
    val created: Timestamp

    /**
     * Hash code of file content
     */
    val sha1: Sha1

    /**
     * Identity of file node (file id)
     */
    val nodeId: NodeId

}
