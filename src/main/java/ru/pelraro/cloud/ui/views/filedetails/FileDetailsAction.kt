/*
 * Four file actions that can be serialized with a fixed serialVersionUID.
 */
package ru.pelraro.cloud.ui.views.filedetails

import java.io.Serializable

    enum class FileDetailsAction: Serializable {
        OPEN,
        SEND_FILE,
        SAVE_TO_GALLERY,
        SAVE_AS;

        companion object { private const val serialVersionUID = 425115768496252 }
    }
