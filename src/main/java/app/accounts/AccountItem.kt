/*
 * Shared contract for account-list entries: an integer id plus a string key.
 */
package app.accounts

sealed interface AccountItem {
    val id: Int
    val key: String
}
