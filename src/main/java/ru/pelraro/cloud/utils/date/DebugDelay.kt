package ru.pelraro.cloud.utils.date

// No delay is applied.
suspend fun debugDelay(millis: Long) {
}
