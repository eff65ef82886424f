package ru.pelraro.cloud.service.pushpuller

/** Debug switch for the story pushes pulled from the backend. */
object PushpullerController {
    fun isStoriesPushEnabled(): Boolean = PushPullerService.isEnabled()

    fun setStoriesPushEnabled(enabled: Boolean) = PushPullerService.setEnabled(enabled)
}
