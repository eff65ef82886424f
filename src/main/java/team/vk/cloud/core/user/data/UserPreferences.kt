/*
 * Keeps a KeyValueStorage privately for user preferences, with an empty internal companion object.
 */
package team.vk.cloud.core.user.data

import team.vk.cloud.core.services.kvstorage.KeyValueStorage

public class UserPreferences(
    private val storage: KeyValueStorage,
) {
    internal companion object
}
