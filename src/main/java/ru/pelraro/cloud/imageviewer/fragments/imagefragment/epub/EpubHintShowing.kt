package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub

enum class  EpubHintShowing(val code : String){
    READING_STARTED( code = "reading_started"),
    READING_NOT_STARTED(code = "reading_not_started"),
    DONT_SHOW( code = "dont_show");

    companion object{
        /**
         * Returns null when no constant has the given code.
         */
        fun fromCode(code: String):EpubHintShowing?{
           return  values().find {it.code ==  code}
        }
    }
}
