package com.vk.external.miniapp.net.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What to show instead of a mini app that can't be opened, and why. */
@Parcelize
data class WebAppPlaceholderInfo(
    val title: String,
    val subtitle: String,
    val reason: Reason
) : Parcelable {
    enum class Reason(val code: Int) {
        UNKNOWN(0),
        NOT_AVAILABLE(1),
        BLOCKED(2);

        companion object {
            /** The reason of a server code; an unknown code gives [UNKNOWN]. */
            @JvmStatic
            fun a(code: Int?): Reason = entries.firstOrNull { it.code == code } ?: UNKNOWN
        }
    }
}
