/*
 * Contract that answers whether unlimited upload may be offered, as a plain Boolean.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain

interface UnlimitedUploadConditionsInteractor {

    operator fun invoke(): Boolean

}
