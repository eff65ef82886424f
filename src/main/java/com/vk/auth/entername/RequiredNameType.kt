package com.vk.auth.entername

import com.vk.superapp.core.api.models.SignUpField

/** Which name inputs the profile screen shows. */
enum class RequiredNameType {
    WITHOUT_NAME,
    FULL_NAME,
    FIRST_AND_LAST_NAME;

    companion object {
        @JvmStatic
        fun fromFields(fields: List<SignUpField>): RequiredNameType = when {
            SignUpField.FIRST_LAST_NAME in fields -> FIRST_AND_LAST_NAME
            SignUpField.NAME in fields -> FULL_NAME
            else -> WITHOUT_NAME
        }
    }
}
