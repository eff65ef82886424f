package com.vk.superapp.api.dto.app

import android.os.Parcelable
import com.vk.superapp.api.dto.group.WebGroup
import kotlinx.parcelize.Parcelize

/**
 * A community offered in the community picker, with whether it may be picked and how the
 * "allow messages" checkbox is shown for it.
 */
@Parcelize
data class AppsGroupsContainer(
    val group: WebGroup,
    val isAvailable: Boolean,
    val description: String,
    val checkboxState: CheckboxState,
) : Parcelable {

    enum class CheckboxState { HIDDEN, DISABLE, AVAILABLE }
}
