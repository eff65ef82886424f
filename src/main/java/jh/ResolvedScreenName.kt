package jh

/**
 * What a screen name refers to, as utils.resolveScreenName answers: the object's id, the group id that goes with it
 * (0 when none) and the object type.
 */
data class ResolvedScreenName(
    val objectId: Long,
    val groupId: Long,
    val type: String,
) {
    companion object {
        /** The answer for a screen name that could not be resolved. */
        fun empty(): ResolvedScreenName = ResolvedScreenName(0L, 0L, "")
    }
}
