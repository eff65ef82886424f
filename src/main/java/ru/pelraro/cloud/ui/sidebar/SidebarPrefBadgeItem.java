/*
 * Shows a badge row whose count comes from the stored preference. The count is read at
 * construction and read again before each bind, so the badge follows the current stored value.
 */
package ru.pelraro.cloud.ui.sidebar;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.utils.Preferences;

public class SidebarPrefBadgeItem extends SidebarBadgeItem {
    public SidebarPrefBadgeItem(int iconRes, int titleRes, SidebarHelper.SidebarAction sidebarAction, boolean selectable) {
        super(iconRes, titleRes, Preferences.getInstance().getBadgeCount(), sidebarAction, selectable);
    }


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isSelected) {
        // Refreshed before calling super, so the parent's bind formats the latest count.
        setBadgeCount(Preferences.getInstance().getBadgeCount());
        super.bindViewHolder(holder, position, isSelected);
    }
}
