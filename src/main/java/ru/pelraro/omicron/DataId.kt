package ru.pelraro.omicron

/**
 * Идентификатор для данных.
 *
 * @param url    URL источника данных.
 * @param appId  Идентификатор приложения.
 */
data class DataId(
    val url: String,
    val appId: String
)
