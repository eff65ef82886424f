package com.vk.superapp.api.dto.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The user's personal data attached to a sign-in result; nothing reads its fields yet.
 */
@Parcelize
class PersonalData : Parcelable
