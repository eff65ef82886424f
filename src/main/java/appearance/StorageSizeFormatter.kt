/*
 * Maps an exact plan size in gigabytes to drawable, color and label resource ids, with a default
 * for any unlisted size, and formats dates and file-count estimates. formatSizeGb depends on
 * roundSizeGb, which reads the average file size stored in Preferences.
 */
package appearance

import android.annotation.SuppressLint
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.Preferences

object StorageSizeFormatter {
    /**
     * There is no 1024 case here, so a 1 TB size gets the default icon.
     */
    fun sizeIconRes(sizeGB: Long): Int = when (sizeGB) {
        8L -> R.drawable.drawable_storage_size_8
        32L -> R.drawable.drawable_storage_size_32
        64L -> R.drawable.drawable_storage_size_64
        128L -> R.drawable.drawable_storage_size_128
        256L -> R.drawable.drawable_storage_size_256
        512L -> R.drawable.drawable_storage_size_512
        else -> R.drawable.drawable_storage_size_default
    }

    fun sizeBackgroundRes(sizeGB: Long): Int = when (sizeGB) {
        8L -> R.color.colorAbove2GbBg
        32L -> R.color.overQuota_32
        64L -> R.color.overQuota_64
        128L -> R.color.overQuota_128
        256L -> R.color.overQuota_256
        512L -> R.color.overQuota_512
        1024L -> R.color.overquota_1tb
        else -> R.color.bg_secondary
    }

    fun sizeTextColorRes(sizeGB: Long): Int = when (sizeGB) {
        8L -> R.color.overQuota_2
        32L -> R.color.overQuota_32_accent
        64L -> R.color.overQuota_64_accent
        128L -> R.color.overQuota_128_accent
        256L -> R.color.overQuota_256_accent
        512L -> R.color.overQuota_512_accent
        1024L -> R.color.overQuota_1tb_accent
        else -> R.color.text_primary
    }

    /**
     * Returns the same ids as sizeBackgroundRes except for 1024, which takes colorAbove2GbAccent
     * instead of overquota_1tb.
     */
    fun sizeTintRes(sizeGB: Long): Int = when (sizeGB) {
        8L -> R.color.colorAbove2GbBg
        32L -> R.color.overQuota_32
        64L -> R.color.overQuota_64
        128L -> R.color.overQuota_128
        256L -> R.color.overQuota_256
        512L -> R.color.overQuota_512
        1024L -> R.color.colorAbove2GbAccent
        else -> R.color.bg_secondary
    }

    /**
     * Returns -1 rather than a resource id when no label applies, for example for 8 or 128, so
     * callers must check before resolving it.
     */
    fun sizeLabelRes(sizeGB: Long): Int = when (sizeGB) {
        32L -> R.string.popular
        64L -> R.string.optimal_size
        256L, 512L, 1024L, 2048L, 4096L -> R.string.super_drive
        else -> -1
    }

    /**
     * The format is built once, with the locale current when the object loads.
     */
    @SuppressLint("ConstantLocale")
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    fun formatDate(date: Date): String = dateFormat.format(date)
    /**
     * DateFormat.format reads the Long as epoch milliseconds.
     */
    fun formatDateMillis(dateLong: Long): String = dateFormat.format(dateLong)

    // Estimates how many files fit into sizeGB, falling back to 2340 per 8 GB, and rounds the result down.
    fun roundSizeGb(sizeGB: Long): Long {
        var realGb = 0L
        val minSize = 8
        val freeSpace = Preferences.getInstance().getAverageFileSize()

        if (freeSpace > 0) {
            // Example: sizeGB 8 with an average of 4194304 gives 8 × 1073741824 / 4194304 = 2048.
            realGb = (sizeGB.toDouble() * (1024 * 1024 * 1024) / freeSpace).toLong()
        }
        if (realGb == 0L) {
            // This is also reached when the quotient truncates to 0. Integer division means sizes
            // under 8 yield 0, and 32 yields 2340 × 4 = 9360.
            realGb = 2340L * (sizeGB / minSize.toLong())
        }

        // Above 100 the value is cut to two significant digits: 9360 becomes 9300, 2048 becomes
        // 2000 and 123 becomes 120. A value of 100 or less is kept.
        return when {
            realGb > 10000 -> 1000L * (realGb / 1000L)
            realGb > 1000 -> 100L * (realGb / 100L)
            realGb > 100 -> 10L * (realGb / 10L)
            else -> realGb
        }
    }

    fun formatSizeGb(sizeGB: Long): String {
        val sizeRounded = roundSizeGb(sizeGB)
        val formatter = NumberFormat.getInstance() as DecimalFormat
        // The symbols getter returns a copy, so the edited symbols must be set back on the
        // formatter; 9300 then prints as "9 300".
        val symbols = formatter.decimalFormatSymbols
        symbols.groupingSeparator = ' '
        formatter.decimalFormatSymbols = symbols
        return formatter.format(sizeRounded)
    }
}
