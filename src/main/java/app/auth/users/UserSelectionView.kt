/*
 * Declares an auth component, bound to a UserListView type, that loads users, shows them with a
 * selected index and hides loading.
 */
package app.auth.users

import com.vk.auth.base.AuthComponent
import com.vk.superapp.api.dto.auth.UserItem

interface UserSelectionView<V : UserListView> : AuthComponent<V> {
    fun showAccounts(
        users: List<UserItem>,
        selectedIndex: Int,
    )

    fun hideLoading()

    /**
     * When callers omit the argument, fromCache is true.
     */
    fun loadUsers(fromCache: Boolean = true)

    fun showSelectedUser(
        users: List<UserItem>,
        selectedIndex: Int,
    )

    fun requireUser(user: UserItem) {}
}
