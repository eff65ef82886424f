/*
 * Value key built from a parent identity and an index: equal only when both match, with hash
 * parent hash times 31 plus index, so it fits hash maps and sets.
 */
package compose.group

internal class GroupIdentity(
    private val parentIdentity: Any,
    private val index: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupIdentity) return false

        if (parentIdentity != other.parentIdentity) return false
        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        return parentIdentity.hashCode() * 31 + index.hashCode()
    }

    override fun toString(): String {
        return "SourceInformationSlotTableGroupIdentity(parentIdentity=$parentIdentity, index=$index)"
    }
}
