/*
 * Shows the fast-login accounts in a RecyclerView and keeps track of which row is selected. A row
 * click goes from the view holder to selectPosition, which repaints the old and new rows with a
 * SelectionChanged payload so only the selection mark is redrawn. Then the click listener receives
 * the new position. setUsers replaces the whole list, and setFakeUserEnabled can fill an empty
 * list with a single placeholder entry. The selection mark is drawn only when more than one user
 * is shown.
 */
package com.vk.auth.ui.fastlogin

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.ui.AuthExchangeUserControlView
import com.vk.auth.utils.createShadowedIcon
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.dto.common.id.UserId
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.ui.DeviceTypeHelper
import resources.ViewIds

internal class FastLoginUsersAdapter(
    private val borderSelectionColor: Int,
    private val clickListener: (Int) -> Unit
) : RecyclerView.Adapter<FastLoginUsersAdapter.UserViewHolder>() {

    /**
     * This starts at 0, so the first user is selected by default, and setUsers leaves it
     * unchanged. selectedUser is null whenever the position falls outside the list, for example
     * when the list is empty.
     */
    private var selectedPosition: Int = 0

    private val users = arrayListOf<VkJalsaVelUiInfo>()

    val selectedUser: VkJalsaVelUiInfo?
        get() = users.getOrNull(selectedPosition)

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = users[position]
        // The selection mark only makes sense when there is more than one user to choose from
        val isSelected = position == selectedPosition && users.size > 1
        holder.bind(user, isSelected)
    }

    /**
     * Only a SelectionChanged payload in first place limits the work to toggling the mark; any
     * other payload falls back to a full bind.
     */
    override fun onBindViewHolder(holder: UserViewHolder, position: Int, payloads: List<Any>) {
        val payload = payloads.getOrNull(0)
        if (payload is ItemPayload.SelectionChanged) {
            holder.setSelected(position == selectedPosition && users.size > 1)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * The listener receives selectedPosition, which selectPosition has just set to the clicked
     * row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = UserViewHolder(
        parent = parent,
        borderSelectionColor = borderSelectionColor,
        onPositionClick = {
            selectPosition(it)
            clickListener(selectedPosition)
        }
    )

    /**
     * The old row is notified before the new one. Clicking the selected row again notifies it
     * twice, and both times it sets the same mark.
     */
    fun selectPosition(
        position: Int
    ) {
        val tmpSelectedPosition = selectedPosition
        // The stored selection can be -1. The previous row is refreshed only when it
        // was a real position.
        if (tmpSelectedPosition != -1) {
            notifyItemChanged(tmpSelectedPosition, ItemPayload.SelectionChanged)
        }
        selectedPosition = position
        notifyItemChanged(position, ItemPayload.SelectionChanged)
    }

    /**
     * The placeholder is added only to an empty list, and removed only when it is the first entry
     * by identity, so a list of real users is never replaced.
     */
    fun setFakeUserEnabled(enabled: Boolean) {
        if (enabled) {
            if (users.isEmpty()) {
                setUsers(listOf(fakeUser))
            }
        } else if (users.getOrNull(0) === fakeUser) {
            setUsers(emptyList())
        }
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter.
     */
    fun setUsers(users: List<VkJalsaVelUiInfo>) {
        this.users.clear()
        this.users.addAll(users)
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = users.size

    companion object {
        /**
         * This single shared instance lets setFakeUserEnabled recognise the placeholder by
         * reference.
         */
        private val fakeUser = VkJalsaVelUiInfo(
            JalsaVelInfo(UserId.DEFAULT, "", "", 0L, "fake", null, null, null, "fake", null, null),
            null,
            0,
            null
        )
    }

    internal class UserViewHolder(
        parent: ViewGroup,
        private val borderSelectionColor: Int,
        onPositionClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(getLayoutRes(parent), parent, false)
    ) {

        /**
         * This is the same tablet check getLayoutRes uses, so the new design always pairs with the
         * tablet layout.
         */
        private val isNewDesign = DeviceTypeHelper.isTablet(parent.context)

        private val userControl = itemView.findViewById<AuthExchangeUserControlView>(ViewIds.authExchangeUserControl)

        init {
            // Tablet rows clear the selected icon's image, background and border. Phone rows set
            // up that icon to show a centered, untinted image and let it draw past the control's
            // padding and bounds.
            if (isNewDesign) {
                userControl.resetToNewDesign()
                userControl.setSelectedIconBorderEnabled(false)
                userControl.selectedIcon.setImageDrawable(null)
                userControl.selectedIcon.background = null
            } else {
                userControl.setBorderSelectionColor(borderSelectionColor)
                userControl.selectedIcon.imageTintList = null
                userControl.selectedIcon.background = null
                userControl.selectedIcon.scaleType = ImageView.ScaleType.CENTER
                userControl.clipChildren = false
                userControl.clipToPadding = false
                userControl.setSelectedIconBorderEnabled(false)
            }
            itemView.setOnClickListener {
                val position = adapterPosition
                // Clicks are ignored while the holder has no adapter position.
                if (position != RecyclerView.NO_POSITION) {
                    onPositionClick(position)
                }
            }
        }

        fun bind(user: VkJalsaVelUiInfo, isSelect: Boolean) {
            if (isNewDesign) {
                userControl.setTitle(user.nickname)
            } else {
                userControl.setTitleWithoutIcon(user.nickname)
            }

            setSelected(isSelect)

            // Tablet rows stop after the title and selection; the border color and bottom icon
            // below apply only to phone rows.
            if (isNewDesign) {
                return
            }

            // A per-user color of 0 falls back to the adapter's color.
            userControl.setBorderSelectionColor(user.borderSelectionColor.takeIf { it != 0 } ?: borderSelectionColor)

            val bitmap = user.bottomIcon
            // The icon is hidden when the user has none, so a recycled row does not keep the
            // previous user's icon.
            if (bitmap != null) {
                userControl.selectedIcon.setImageBitmap(
                    createShadowedIcon(itemView.context, bitmap)
                )
                userControl.selectedIcon.show()
            } else {
                userControl.selectedIcon.hide()
            }
        }

        fun setSelected(isSelect: Boolean) {
            userControl.setSelectionVisible(isSelect)
        }
    }

    internal sealed class ItemPayload {
        object SelectionChanged : ItemPayload()
    }
}
