/*
 * Declared as a FolderSource backed by a private KeyValueStorage, with an empty public companion
 * object.
 */
package team.vk.cloud.core.user.data

import domain.FolderSource
import team.vk.cloud.core.services.kvstorage.KeyValueStorage

public class UserPreferencesStore(
    private val storage: KeyValueStorage,
) : FolderSource {
    companion object
}
