/*
 * Implements WeblinkWriter by setting the weblink attribute of a cloud node through the CloudSdk
 * singleton. Both methods build the node path the same way and differ only in the flag they write.
 * Any exception is caught and logged at debug level, so callers are never told that a change
 * failed.
 */
package cloud.zalvanix

import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import vk.team.cloud.logger.facade.CloudLogger

class WebLinkMapper : WeblinkWriter {

    /**
     * Both error messages are just the exception's toString().
     */
    private fun errorMessageOfSet(ex: Exception) = ex.toString()

    private fun errorMessageOfClear(ex: Exception) = ex.toString()

    override suspend fun setWeblink(parentPath: String, objectName: String?) {
        try {
            // With a null objectName the parent path itself is the target; otherwise the name is
            // joined onto it with CloudFileSystemObject.joinPath.
            var fsnodeUid = parentPath
            if (objectName != null) {
                fsnodeUid = CloudFileSystemObject.joinPath(parentPath, objectName)
            }
            CloudSdk.getInstance().setWeblinkAttribute(fsnodeUid, true)

        } catch (ex: Exception) {
            CloudLogger.logDebug(WebLinkMapper::class.java.name) {
                errorMessageOfSet(ex)
            }
        }
    }

    override suspend fun clearWeblink(parentPath: String, objectName: String?) {
        try {
            var fsnodeUid = parentPath
            if (objectName != null) {
                fsnodeUid = CloudFileSystemObject.joinPath(parentPath, objectName)
            }
            CloudSdk.getInstance().setWeblinkAttribute(fsnodeUid, false)

        } catch (ex: Exception) {
            CloudLogger.logDebug(WebLinkMapper::class.java.name) {
                errorMessageOfClear(ex)
            }
        }
    }
}
