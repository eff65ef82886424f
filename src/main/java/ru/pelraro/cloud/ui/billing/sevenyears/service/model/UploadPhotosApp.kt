/*
 * Data for a photo-upload challenge: its goal, current progress and unlock state.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

data class UploadPhotosApp(
    val goal: Int,
    val progress: Int,
    val unlocked: Boolean
) : SevenYearsItem
