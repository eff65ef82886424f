package cloud.zalvanix

/**
 * Writes the weblink flag of the cloud node found from parentPath plus an optional objectName.
 */
interface WeblinkWriter {

    /**
     * Set weblink for objectName inside the parent path
     * @param parentPath: Cloud path of the parent
     * @param objectName: Cloud file system object name
     */
    suspend fun setWeblink(parentPath: String, objectName: String?)


    /**
     * Remove weblink for objectName inside the parent path
     * @param parentPath: Cloud path of the parent
     * @param objectName: Cloud file system object name
     */
    suspend fun clearWeblink(parentPath: String, objectName: String?)

}
