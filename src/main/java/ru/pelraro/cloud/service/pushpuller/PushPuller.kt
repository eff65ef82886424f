package ru.pelraro.cloud.service.pushpuller

import android.content.Context

/** Starts the story push puller from the main screen. */
object PushPuller {
    fun start(context: Context) {
        PushPullerService.initialize(context.applicationContext)
    }
}
