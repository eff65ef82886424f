package ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi

import retrofit2.http.Header
import retrofit2.http.POST
import userinfo2.Emails
import network.result.ApiResult as NetworkResult

/**
 * Интерфейс для взаимодействия с Yandex API для получения информации о пользователе.
 */
interface YandexApi {

    /**
     * Получить информацию о пользователе по токену доступа.
     *
     * @param token Токен для аутентификации запроса.
     * @return [NetworkResult<Emails>] - обернутый в [NetworkResult] результат с информацией о пользователе.
     */
    @POST("info")
    suspend fun getUserInfo(
        @Header("Authorization") token: String
    ): NetworkResult<Emails>
}
