package ru.pelraro.appmetricstracker.monitors.anrmonitor

/** Phase of the app in which the main thread hung; [id] is the reported value. */
enum class HangStage(val id: String) {
    INIT("init"),
    BACKGROUND("background"),
    FOREGROUND("foreground"),
}
