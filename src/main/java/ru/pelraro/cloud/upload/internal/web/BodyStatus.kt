package ru.pelraro.cloud.upload.internal.web

/**
 * Статус загрузки по результату загрузки.
 */
sealed interface BodyStatus
