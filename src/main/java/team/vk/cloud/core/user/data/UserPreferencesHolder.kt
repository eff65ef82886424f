/*
 * Declared as an AppTokenInterceptor backed by a private KeyValueStorage, with an empty private
 * companion object.
 */
package team.vk.cloud.core.user.data

import domain.AppTokenInterceptor
import team.vk.cloud.core.services.kvstorage.KeyValueStorage

public class UserPreferencesHolder(
    private val storage: KeyValueStorage,
) : AppTokenInterceptor {

    private companion object
}
