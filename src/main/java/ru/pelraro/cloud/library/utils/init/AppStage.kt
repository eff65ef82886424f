/*
 * Application stages, each carrying the short code reported as the analytics stage value.
 */
package ru.pelraro.cloud.library.utils.init

enum class AppStage(val value: String) {
    NONE("NONE"),
    FOREGROUND("FG"),
    BACKGROUND("BG"),
    INIT("INIT")
}
