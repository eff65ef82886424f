/*
 * Marks the "add account" entry in the account list.
 */
package account.list

class AddAccountItem : AccountListItem {
    override fun equals(other: Any?): Boolean =
            if (other is AddAccountItem) true else super.equals(other)

    /**
     * All instances are equal, so a constant hash keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = -1
}
