/*
 * Records only whether the DocRecognition achievement is unlocked.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

data class DocRecognition(
        val unlocked: Boolean
) : SevenYearsItem
