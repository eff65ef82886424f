/*
 * Contract for fetching the user's upload info, which may be absent.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository

interface UserInfoRepository {
    suspend fun getUserInfo(): UnlimUploadUserInfo?
}
