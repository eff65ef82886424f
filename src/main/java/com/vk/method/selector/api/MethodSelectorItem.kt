package com.vk.method.selector.api

/**
 * One row of the method selector list: the restore-access action, a verification method or the
 * help action. The class is sealed, so a `when` over the three rows needs no else branch.
 */
sealed class MethodSelectorItem {
    abstract val title: String

    /** The restore-access action row. */
    data class RestoreType(
        override val title: String,
    ) : MethodSelectorItem()

    /**
     * A verification method row; a non-zero [timeoutSeconds] is the countdown before the method
     * can be used again.
     */
    data class VerificationType(
        override val title: String,
        val info: String,
        val descriptionForTalkback: String,
        val iconResId: Int,
        val iconTintResource: Int,
        val priority: Int,
        val timeoutSeconds: Long = 0L,
    ) : MethodSelectorItem()

    /** The help action row. */
    data class HelpType(
        override val title: String,
    ) : MethodSelectorItem()
}
