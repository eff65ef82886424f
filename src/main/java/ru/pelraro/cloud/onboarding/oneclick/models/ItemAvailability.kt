package ru.pelraro.cloud.onboarding.oneclick.models

import androidx.annotation.StringRes

/**
 * The checkbox row of an onboarding item: its label and the one flag that says whether the
 * checkbox is ticked, which is also what makes the item count as available.
 */
class ItemAvailability(
    @StringRes private val title: Int,
    private val available: Boolean,
) {
    @StringRes
    fun getTitle(): Int = title

    fun isChecked(): Boolean = available

    fun isAvailable(): Boolean = available
}
