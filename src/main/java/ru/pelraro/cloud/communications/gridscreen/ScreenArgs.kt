package ru.pelraro.cloud.communications.gridscreen

/** Extras of the photo grid screen. */
object ScreenArgs {
    fun descriptorKey() = "description_key"
}
