package ru.pelraro.cloud.ui.rateus

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a payload missing a key still decodes with that value. Keys are
 * the snake_case SerialName strings. The size limits are 50 * 1024 * 1024 = 52,428,800 bytes,
 * computed as Int and then widened to Long.
 */
@Serializable
data class RateUsParams(
    // через сколько дней можно снова спросить после позитивного ответа
    @SerialName("days_after_positive")
    val daysAfterPositiveButton: Long = 60,
    // через сколько дней можно снова спросить после негативного ответа
    @SerialName("days_after_negative")
    val daysAfterNegativeButton: Long = 30,
    // период отсчёта количества показов
    @SerialName("period_length")
    val periodLength: Long = 365,
    // сколько раз показать
    @SerialName("max_times_in_period")
    val maxTimesInPeriod: Int = 6,
    // дней после последней крашни
    @SerialName("min_days_after_last_crash")
    val minDaysAfterLastCrash: Long = 7,
    // минимальное количество файлов, которые скачали
    @SerialName("min_download_files")
    val minDownloadFiles: Long = 10,
    // минимальное количество байт занятых под шаренные папки -> 50 * 1024 * 1024 = 50 mb
    @SerialName("min_folder_shared_size")
    val minFolderSharedSize: Long = 50 * 1024 * 1024,
    // минимальное количество байт, которые загрузили
    @SerialName("min_upload_size")
    val minUploadSize: Long = 50 * 1024 * 1024
)
