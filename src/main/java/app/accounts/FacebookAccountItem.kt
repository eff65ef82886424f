/*
 * Facebook account entry whose key joins a prefix and the id, e.g. "FacebookAccountItem_3".
 */
package app.accounts

internal data class FacebookAccountItem(
    val iconUrl: String,
    val name: String,
    override val id: Int,
) : AccountItem {
    override val key: String = "FacebookAccountItem_" + id
}
