package ru.pelraro.synolio.runtime.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Saved state of a mount point view: the id of its session, so the same session can be
 * mounted again after restore, and the state of the view's superclass.
 */
@Parcelize
internal class StoredState(
    val sessionId: String?,
    val superState: Parcelable?,
) : Parcelable
