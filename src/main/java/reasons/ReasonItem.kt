package reasons

/**
 * One answer of the story poll's reasons list and whether the user ticked it.
 */
data class ReasonItem(
    val text: String,
    val selected: Boolean,
)
