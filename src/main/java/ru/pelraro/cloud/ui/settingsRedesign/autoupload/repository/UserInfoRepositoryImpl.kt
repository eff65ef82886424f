/*
 * Maps the remote data source's user info into UnlimUploadUserInfo, copying only the
 * unlimited-upload flag.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository

import ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UserInfoRemoteDataSource

class UserInfoRepositoryImpl(
    private val userInfoRemoteDataSource: UserInfoRemoteDataSource
) : UserInfoRepository {
    override suspend fun getUserInfo(): UnlimUploadUserInfo? {
        // A null result from the remote source is passed on as null, so callers must handle a
        // missing value.
        val dto = userInfoRemoteDataSource.getUserInfo() ?: return null
        return UnlimUploadUserInfo(
            hasUnlimitedUpload = dto.hasUnlimitedUpload
        )
    }
}
