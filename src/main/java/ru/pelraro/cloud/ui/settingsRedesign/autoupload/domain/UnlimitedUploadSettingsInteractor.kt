/*
 * Contract that supplies the current unlimited upload settings as one value.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain

import ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UnlimitedUploadSettings

interface UnlimitedUploadSettingsInteractor {

    operator fun invoke(): UnlimitedUploadSettings

}
