/*
 * Single list entry for creating an account, with the fixed id -1 and the key
 * "CreateAccountItem_-1".
 */
package app.accounts

internal data object CreateAccountItem : AccountItem {
    override val id: Int = -1
    override val key: String = "CreateAccountItem_" + id
}
