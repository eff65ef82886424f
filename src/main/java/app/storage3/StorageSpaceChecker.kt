/*
 * Decides whether device storage is low by comparing the available share of a StatFs volume with a
 * remotely configured percentage. isLowFreeSpace reads the volume figures and delegates the
 * comparison. A companion helper colors a substring.
 */
package app.storage3

import android.graphics.Color
import android.os.StatFs
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class StorageSpaceChecker(private val statFs: StatFs?) {
    companion object {
        fun highlightSubstring(
            originalString: String,
            subString: String,
            colorCode: String
        ): SpannableString {

            // Only the first occurrence is colored; when the substring is absent, indexOf gives -1
            // and the string comes back unstyled.
            val startIndex = originalString.indexOf(subString)
            val endIndex = startIndex + subString.length

            val spannableString = SpannableString(originalString)

            if (startIndex > -1) {
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor(colorCode)),
                    startIndex,
                    endIndex,
                    0
                )
            }
            return spannableString
        }
    }

    fun isFreeSpaceBelow(
        blockCountLong: Long,
        blockSizeLong: Long,
        availableBlocksLong: Long,
        freePhoneSpacePercentage: Int
    ): Boolean {
        // Share of free space; counts as zero when nothing is available
        var actualPercentage =
            (availableBlocksLong * blockSizeLong).toDouble().takeIf { it > 0 }
                ?.div(blockCountLong * blockSizeLong) ?: 0.0

        // The bound is inclusive, so with 1000 blocks, 50 available and a limit of 10, the share
        // is 0.05, which is ≤ 0.10, giving true.
        return actualPercentage <= freePhoneSpacePercentage.div(100.0)
    }

    fun isLowFreeSpace(): Boolean {
        // With a null statFs every figure becomes 0, so the share is 0.0 and any non-negative
        // limit reports low space.
        val statTotalBlocks = statFs?.blockCountLong ?: 0
        val statBlockSize = statFs?.blockSizeLong ?: 0
        val statFreeSpaceBlocks = statFs?.availableBlocksLong ?: 0
        val freePhoneSpaceLimit =
            RemoteParams.instance.freePhoneSpacePercentage()

        return isFreeSpaceBelow(
            statTotalBlocks,
            statBlockSize,
            statFreeSpaceBlocks,
            freePhoneSpaceLimit
        )
    }
}
