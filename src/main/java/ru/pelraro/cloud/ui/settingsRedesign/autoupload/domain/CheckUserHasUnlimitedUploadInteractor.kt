/*
 * Contract for the check of whether the user has unlimited autoupload, run as a suspending call.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain

interface CheckUserHasUnlimitedUploadInteractor {

    suspend operator fun invoke(): HasUnlimAutouploadResult

}
