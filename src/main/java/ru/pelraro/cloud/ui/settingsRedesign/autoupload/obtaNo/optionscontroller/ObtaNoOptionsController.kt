/*
 * Declares one boolean query, isObtaNoEnabled, for implementations to answer.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.optionscontroller

interface ObtaNoOptionsController {
    fun isObtaNoEnabled(): Boolean
}
