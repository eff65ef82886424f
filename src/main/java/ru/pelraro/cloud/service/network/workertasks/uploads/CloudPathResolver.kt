/*
 * Chooses an upload's file name: the cloud path's name when the remote flag is on (both branches
 * of the equality check yield it), else the local path's name.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object CloudPathResolver {

    /**
     * Read once when the object is first used, so the flag stays fixed for the rest of the
     * process.
     */
    private val useFullCloudPath = RemoteParams.getInstance().useCloudPathName()

    fun resolveName(localPath: String, cloudPath: String): String {
        return if (useFullCloudPath) {
            val nameFromPath = CloudFileSystemObject.getNameFromPath(localPath)
            val nameFromPath2 = CloudFileSystemObject.getNameFromPath(cloudPath)
            if (nameFromPath == nameFromPath2) {
                nameFromPath
            } else {
                nameFromPath2
            }
        } else {
            CloudFileSystemObject.getNameFromPath(localPath)
        }
    }
}
