/*
 * Supplies the unlimited upload popup settings to callers on each invoke.
 */
package ru.pelraro.cloud.gallery.v2.data

import gallery.upload.settings.UnlimitedUploadPopupSettings

interface UnlimitedUploadParseSettingsInteractor {
    operator fun invoke(): UnlimitedUploadPopupSettings
}
