package ru.pelraro.cloud.lmdb

import java.util.Locale

//Каждый слой означает конкретную зернистость отображения превьюх
enum class GalleryLayer {
    DAY, WEEK, MONTH, YEAR;
    /**
     * The name is lowercased with the device's default locale, so under some locales the text can
     * differ from plain ASCII.
     */
    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }
}
