package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub

enum class  EpubHintShowing(val value : String){
    READING_STARTED( value = "reading_started"),
    READING_NOT_STARTED(value = "reading_not_started"),
    DONT_SHOW( value = "dont_show");

    companion object{
        /**
         * Returns null when no constant has the given value.
         */
        fun fromValue(value: String):EpubHintShowing?{
           return  values().find {it.value ==  value}
        }
    }
}
