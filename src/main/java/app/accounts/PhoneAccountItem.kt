/*
 * Phone entry with the fixed id -2, so every phone item shares the key "PhoneAccountItem_-2".
 */
package app.accounts

internal data class PhoneAccountItem(
    val phone: String,
) : AccountItem {
    override val id: Int = -2
    override val key: String = "PhoneAccountItem_" + id
}
