/*
 * A horizontal RecyclerView of user items whose adapter and decoration are built in setup(). Every
 * other method forwards to these lateinit fields, so calling one before setup throws
 * UninitializedPropertyAccessException.
 */
package com.vk.auth.ui.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.superapp.api.dto.auth.UserItem
import g8.LayoutIds
import accountpicker.ui.UserCarouselAdapter
import accountpicker.ui.UserCarouselItemDecoration

class UserCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private lateinit var adapter: UserCarouselAdapter
    private lateinit var itemDecoration: UserCarouselItemDecoration

    init {
        // Inflates the carousel layout with this view as the parent.
        LayoutInflater.from(context).inflate(LayoutIds.userCarousel, this)
    }

    fun setup(
        showCounter: Boolean,
        showItemsSelection: Boolean,
        onUserClick: (users: List<UserItem>, userIndex: Int) -> Unit,
        onUserDeleteClick: (users: List<UserItem>, userIndex: Int) -> Unit
    ) {
        // The adapter gets lambdas that pass the user list and the clicked index straight to the
        // caller's callbacks.
        adapter = UserCarouselAdapter(
            { users, userIndex -> onUserClick(users, userIndex) },
            { users, userIndex -> onUserDeleteClick(users, userIndex) },
            showCounter,
            showItemsSelection
        ).also {
            setAdapter(it)
        }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A zero change duration makes item updates, such as from updateUser, apply without the
        // change animation.
        itemAnimator?.changeDuration = 0
        itemDecoration = UserCarouselItemDecoration(this).also {
            addItemDecoration(it)
        }
    }

    fun setLocked(locked: Boolean) {
        adapter.setLocked(locked)
    }

    /**
     * Removes only the decoration from the latest setup call, since each setup adds a new one.
     */
    fun removeDecoration() {
        removeItemDecoration(itemDecoration)
    }

    fun setUsers(users: List<UserItem>, selectedItemIndex: Int) {
        adapter.setUsers(users, selectedItemIndex)
    }

    fun updateUser(user: UserItem) {
        adapter.updateUser(user)
    }

    fun setConfiguring(configuring: Boolean) {
        adapter.setConfiguring(configuring)
    }
}
