package com.vk.odnoklassniki.registration.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Arguments of a sign-up screen opened through SignUpRouter; no caller in the tree reads fields yet.
 */
@Parcelize
class OkExistingProfileFragmentData : Parcelable
