package team.vk.cloud.core.utils

/** Picks values against limits. */
object ValueUtils {

    /** The value when it is present and reaches the threshold; else null. */
    @JvmStatic
    fun select(value: Long?, threshold: Long): Long? =
        if (value != null && value >= threshold) value else null
}
