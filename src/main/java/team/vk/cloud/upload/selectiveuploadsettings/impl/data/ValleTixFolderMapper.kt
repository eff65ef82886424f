/*
 * Converts an SDK folder into an AutoUploadBucket by copying its bucket id, name and upload flag
 * unchanged.
 */
package team.vk.cloud.upload.selectiveuploadsettings.impl.data

import autoupload4.AutoUploadBucket
import upload2.ValleTixFolder

class ValleTixFolderMapper {

    fun mapFolder(folder: ValleTixFolder): AutoUploadBucket {
        return AutoUploadBucket(
            bucketId = folder.bucketId,
            name = folder.name,
            uploadEnabled = folder.uploadEnabled,
        )
    }
}
