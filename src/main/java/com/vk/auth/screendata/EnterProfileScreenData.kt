package com.vk.auth.screendata

import android.os.Parcelable
import com.vk.auth.entername.RequiredNameType
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/** What the profile screen of a sign-up asks for, and what it is prefilled with. */
@Parcelize
data class EnterProfileScreenData(
    val requiredNameType: RequiredNameType,
    val isGenderRequired: Boolean,
    val isBirthdayRequired: Boolean,
    val isAdditionalSignUp: Boolean,
    val prefilledProfile: @RawValue SignUpIncompleteFieldsModel?,
) : Parcelable
