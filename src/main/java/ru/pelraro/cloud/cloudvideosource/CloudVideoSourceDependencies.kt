/*
 * Gives CloudVideoSource its base URLs, video info, Android context and credentials; URL and info
 * calls suspend and return Result so callers can report failures.
 */
package ru.pelraro.cloud.cloudvideosource

import android.content.Context

interface CloudVideoSourceDependencies {
    suspend fun getBaseUrl(): Result<String>
    suspend fun getVideoBaseUrl(): Result<String>
    suspend fun loadVideoInfo(
        fullCloudName: String,
        token: String,
        deviceName: String
    ): Result<VideoInfo>

    fun getContext(): Context
    fun getClientId(): String
    fun getToken(): String
}
