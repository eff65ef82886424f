/*
 * Declares a login view that shows user lists with a selected index and reacts when a user is
 * chosen.
 */
package app.auth.users

import com.vk.auth.base.LoginView
import com.vk.superapp.api.dto.auth.UserItem

interface UserListView : LoginView {
    fun showUsersAndSelect(
        users: List<UserItem>,
        selectedIndex: Int,
    )

    fun showUsers(
        users: List<UserItem>,
        selectedIndex: Int,
    )

    fun onUserSelected(user: UserItem)

    /**
     * Has an empty default body, so implementers need not override it.
     */
    fun validateLogin(
        login: String,
        password: String?,
    ) {}
}
