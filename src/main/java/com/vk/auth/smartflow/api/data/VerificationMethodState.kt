package com.vk.auth.smartflow.api.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the method selector of a verification screen shows when the screen opens. */
interface VerificationMethodState : Parcelable

/** States that hold no method: the list of methods is still being loaded. */
@Parcelize
enum class VerificationMethodGeneralState : VerificationMethodState {
    LOADING,
}
