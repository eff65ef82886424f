/*
 * Contract for the unlimited-upload user flag: a locally stored value that can be set directly or
 * refreshed from the backend, with a blocking form of the refresh.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads.unlimited

import ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository.UnlimUploadUserInfo

interface UnlimitedUploadUserParamRepository {

    val unlimitedUploadUserParam: Boolean

    fun updateUnlimitedUploadUserParamSync(force: Boolean = false)

    /**
     * Обновляем локально параметр
     */
    fun setUnlimitedUploadUserParam(param: Boolean)

    /**
     * Запрашивает флаг с бэка и сохраняет его локально
     */
    suspend fun updateUnlimitedUploadUserParam(
        force: Boolean = false,
        source: String
    ): UnlimUploadUserInfo?
}
