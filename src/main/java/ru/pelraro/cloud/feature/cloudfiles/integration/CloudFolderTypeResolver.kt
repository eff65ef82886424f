package ru.pelraro.cloud.feature.cloudfiles.integration

import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.snapshot.CloudFolder
import javax.inject.Inject

/**
 * Returns the API name of the cached folder type of [path], or null when
 * the folder or its type is unknown.
 */
class CloudFolderTypeResolver @Inject constructor() {

    fun getFolderType(path: String): String? {
        // Reads only the local SDK cache; nothing is fetched, so an uncached folder gives null.
        val folder: CloudFolder? = CloudSdk.instance.getCloudFolder(path)
        return folder?.folderType?.apiName
    }
}
