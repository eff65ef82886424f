/*
 * Supplies the helper module's dependencies by passing the given OkHttpClient through and deriving
 * the other values on every read: the base URL from the build resources and two strings from
 * stored preferences.
 */
package ru.pelraro.cloud.feature.helper

import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.data.api.retrofit.customadapter.ResultCallAdapterFactory
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.mail.helper.api.dependencies.HelperDependencies

/**
 *  Реализация зависимостей для модуля хелпера
 */
class HelperDependenciesImpl(
    override val okHttpClient: OkHttpClient,
    private val preferences: Preferences,
    private val buildDravoTec: BuildDravoTec
) : HelperDependencies {
    /**
     * Each read builds a new ResultCallAdapterFactory rather than reusing one.
     */
    override val retrofitBuilder: CallAdapter.Factory
        get() = ResultCallAdapterFactory.create()

    override val baseUrl: String
        get() = buildDravoTec.mailSurveyUrl

    override val authUrl: String
        get() = preferences.clientId

    override val helperUrl: String
        get() = preferences.userEmail
}
