package com.vk.auth.entername

import android.net.Uri
import com.vk.superapp.core.api.models.VkGender
import com.vk.superapp.multiaccount.api.SimpleDate

/**
 * Profile data: name, birthday, gender and avatar.
 */
internal data class ProfileData(
    val firstName: String,
    val lastName: String,
    val birthday: SimpleDate,
    val gender: VkGender,
    val avatarUri: Uri?,
) {
    companion object {
        /**
         * Empty placeholder: blank names, the stub date, an undefined gender and no avatar.
         */
        val STUB = ProfileData(
            firstName = "",
            lastName = "",
            birthday = SimpleDate.getSTUB(),
            gender = VkGender.UNDEFINED,
            avatarUri = null,
        )
    }
}
