package ru.pelraro.cloud.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Reads values of the Firebase remote config by key.
 */
object RemoteConfigUtils {

    @JvmStatic
    fun getString(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)
}
