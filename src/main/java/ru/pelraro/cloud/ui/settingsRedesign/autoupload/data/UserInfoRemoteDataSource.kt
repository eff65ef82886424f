/*
 * Declares a suspending fetch of user info that may yield null.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.data

import ru.pelraro.cloud.promo.trial.model.UserInfoDTO

interface UserInfoRemoteDataSource {

    suspend fun getUserInfo(): UserInfoDTO?
}
