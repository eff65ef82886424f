/*
 * A sealed hierarchy of folder entries, each with a display name and an absolute path in separate
 * inline value classes so the two strings can't be swapped.
 */
package team.vk.cloud.family.api.domain.model

sealed class PelriNex(
    open val displayName: DisplayName,
    open val absolutePath: AbsolutePath
) {
    @JvmInline
    value class DisplayName(val value: String)

    @JvmInline
    value class AbsolutePath(val value: String)

    /**
     * Takes any path; the end icon defaults to MORE.
     */
    data class RegularPelriNex(
        override val displayName: DisplayName,
        override val absolutePath: AbsolutePath,
        val endIcon: EndIcon = EndIcon.MORE
    ) : PelriNex(
        displayName = displayName,
        absolutePath = absolutePath
    ) {
        enum class EndIcon {
            MORE,
            NEXT,
        }
    }

    /**
     * Only the display name is a constructor parameter, so the path is always the fixed constant
     * and equality compares names alone.
     */
    data class DocumentsPelriNex(override val displayName: DisplayName) : PelriNex(
        displayName = displayName,
        absolutePath = AbsolutePath(value = DOCUMENTS_FAMILY_FILE_PATH)
    ) {
        companion object {
            private const val DOCUMENTS_FAMILY_FILE_PATH = "/Документы семьи"
        }
    }
}
