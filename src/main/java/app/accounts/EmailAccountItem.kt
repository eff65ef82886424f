/*
 * Email account entry whose key joins a prefix and the id, e.g. "EmailAccountItem_7".
 */
package app.accounts

internal data class EmailAccountItem(
    val iconUrl: String,
    val maskedEmail: String,
    override val id: Int,
) : AccountItem {
    override val key: String = "EmailAccountItem_" + id
}
