/*
 * Backs the account carousel with its own copy of the user list and a selected index, where -1
 * means nothing is selected. Holders report clicks with a UserItem, and the adapter turns that
 * into an index by matching userId before calling its list-level listeners. Whether a position
 * shows selection depends on the stored index plus special rules for single-account lists. The
 * configuring and locked flags apply to every item, so changing either one rebinds all rows.
 */
package accountpicker.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.superapp.api.dto.auth.UserItem

class UserCarouselAdapter(
    private val selectListener: (users: List<UserItem>, selectedIndex: Int) -> Unit,
    private val deleteListener: (users: List<UserItem>, deletedIndex: Int) -> Unit,
    private val showCounter: Boolean,
    private val showItemsSelection: Boolean,
) : RecyclerView.Adapter<AccountViewHolder>() {

    /**
     * setUsers clears and refills this list, so later changes to the caller's list do not reach
     * the adapter.
     */
    private val users = ArrayList<UserItem>()
    private var selectedIndex = -1

    private var configuring = false
    private var locked = false

    override fun getItemCount(): Int = users.size

    fun setUsers(users: List<UserItem>, selectedIndex: Int) {
        this.users.clear()
        this.users.addAll(users)
        this.selectedIndex = selectedIndex
        notifyDataSetChanged()
    }

    /**
     * Matches by userId, replaces the entry in place and refreshes only that row. A user with no
     * match is ignored.
     */
    fun updateUser(user: UserItem) {
        val index = users.withIndex()
            .firstOrNull { it.value.userId == user.userId }
            ?.index

        if (index != null) {
            users[index] = user
            notifyItemChanged(index)
        }
    }

    fun setConfiguring(value: Boolean) {
        configuring = value
        notifyDataSetChanged()
    }

    fun setLocked(value: Boolean) {
        locked = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        return AccountViewHolder(
            parent = parent,
            selectListener = ::onSelectUser,
            deleteListener = ::onDeleteUser,
        )
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        // With three users and selectedIndex 1, only position 1 shows selection. With a single
        // account, the stored index is ignored, and selection shows only if that account is EDU or
        // showItemsSelection is true.
        val stateSelected = position == selectedIndex && users.size > 1
        val alwaysSelected = users.size == 1 && users[0].profileType == AccountProfileType.EDU
        val itemsSelected = showItemsSelection && users.size == 1

        val shouldShowSelection: Boolean = stateSelected || alwaysSelected || itemsSelected

        holder.bind(
            user = users[position],
            selected = shouldShowSelection,
            locked = locked,
            isConfiguring = configuring,
            showCounter = showCounter
        )
    }

    private fun onSelectUser(user: UserItem) {
        val previousSelectedIndex = selectedIndex
        // An unmatched userId falls back to index 0.
        selectedIndex = users.withIndex()
            .firstOrNull { it.value.userId == user.userId }
            ?.index
            ?: 0
        // The listener runs before the rows are refreshed and receives the adapter's internal
        // list.
        selectListener.invoke(users, selectedIndex)
        // Only the old and new rows are rebound. The -1 check skips refreshing a previous row when
        // nothing was selected before.
        if (selectedIndex != previousSelectedIndex) {
            if (previousSelectedIndex != -1) {
                notifyItemChanged(previousSelectedIndex)
            }
            notifyItemChanged(selectedIndex)
        }
    }

    private fun onDeleteUser(user: UserItem) {
        val deletedIndex = users.withIndex()
            .firstOrNull { it.value.userId == user.userId }
            ?.index
            ?: 0
        // This method only reports the index and leaves the list unchanged. An unmatched user is
        // reported as index 0.
        deleteListener.invoke(users, deletedIndex)
    }
}
