/*
 * Holds the parameters of a create-folder request as a Serializable object. The constructor copies
 * each argument into a read-only property, renaming the parent path to parentFolderPath and the
 * link flag to createLink.
 */
package ru.pelraro.cloud.models.folder

import java.io.Serializable

class CreateFolderRequestData(
    fullCloudParentFolderPath: String?,
    folderName: String,
    successIfExisted: Boolean,
    isCreateLink: Boolean,
    needOpenFolder: Boolean,
    val source: String? = null
) : Serializable {
    val folderName: String = folderName
    /**
     * May be null.
     */
    val parentFolderPath: String? = fullCloudParentFolderPath
    val successIfExisted: Boolean = successIfExisted
    val createLink: Boolean = isCreateLink
    val needOpenFolder: Boolean = needOpenFolder
}
