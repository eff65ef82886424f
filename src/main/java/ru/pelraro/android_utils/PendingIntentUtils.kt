/*
 * Picks PendingIntent flag sets. Both getters include FLAG_UPDATE_CURRENT, and FLAG_MUTABLE is
 * added only on Android 12 (S) or later when mutability is requested.
 */
package ru.pelraro.android_utils

import android.app.PendingIntent
import android.os.Build

class PendingIntentUtils {
    companion object {
        @JvmStatic
        fun getPendingIntentFlags(isMutable: Boolean = false): Int =
            if (isMutable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                // Reached for immutable requests on any SDK, or for mutable requests below S,
                // which get FLAG_UPDATE_CURRENT alone with no mutability flag.
                if (!isMutable) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
            }

        /**
         * Smart replies get mutable flags on Android 12+, unlike all other platform features
         */
        @JvmStatic
        fun getPendingIntentFlagsForSmartReplies(isSmartReply: Boolean): Int =
            if (isSmartReply && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            }

        @JvmStatic
        fun wrapWithImmutableFlag(flag: Int): Int {
            val FLAG_IMMUTABLE = 1 shl 26
            // Only sets this bit; the other bits of flag are kept, and FLAG_UPDATE_CURRENT is not
            // added.
            return flag or FLAG_IMMUTABLE
        }
    }
}
