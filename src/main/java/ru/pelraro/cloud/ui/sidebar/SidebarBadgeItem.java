/*
 * Shows a sidebar row with an icon, a title and a numeric badge. The count can change through
 * setBadgeCount and is read on each bind. The badge text appears only when the count is positive
 * and the badge preference is on, and counts above 999 are capped as "999+". Otherwise the text is
 * cleared. Binding sets the activated state for selection, delegates clicks to the base class and
 * styles the title. isClickable returns the selectable flag.
 */
package ru.pelraro.cloud.ui.sidebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.base.ViewHolderBinder;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ViewUtils2;

public class SidebarBadgeItem extends SidebarBaseAdapter {

    private final int iconRes;
    private final int titleRes;
    /**
     * Not final, because setBadgeCount may replace it after construction.
     */
    private int badgeCount;
    private final boolean selectable;

    /**
     * Delegates with selectable set to true.
     */
    public SidebarBadgeItem(int iconRes, int titleRes, int badgeCount, SidebarHelper.SidebarAction sidebarAction) {
        this(iconRes, titleRes, badgeCount, sidebarAction, true);
    }

    @Override
    public ViewHolderBinder.ViewHolderFactory getViewHolderFactory() {
        return new ViewHolderBinder.ViewHolderFactory() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_item_badge, parent, false);
                return new BadgeViewHolder(convertView);
            }
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isSelected) {
        BadgeViewHolder viewHolder = (BadgeViewHolder) holder;
        viewHolder.itemView.setActivated(isSelected);
        viewHolder.icon.setImageResource(iconRes);
        viewHolder.title.setText(titleRes);
        // Both conditions are checked on every bind. For example, 5 with badges on shows "5",
        // while 0, a negative count or badges off clear the text.
        if (badgeCount > 0 && Preferences.getInstance().isBadgeEnabled()) {
            // Caps long numbers: 1500 becomes "999+", and 999 stays "999".
            String message = badgeCount > 999 ? "999+" : String.valueOf(badgeCount);
            viewHolder.badge.setText(message);
        } else {
            // Hide badge
            viewHolder.badge.setText("");
        }
        bindItemClick(holder, position);
        applyTypeface(isSelected, viewHolder.title, true);
    }

    @Override
    public boolean isClickable() {
        return selectable;
    }

    /**
     * Only stores the count and redraws nothing, so the new value appears at the next
     * bindViewHolder.
     */
    public void setBadgeCount(int count) {
        this.badgeCount = count;
    }

    public SidebarBadgeItem(int iconRes, int titleRes, int badgeCount, SidebarHelper.SidebarAction sidebarAction, boolean selectable) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.badgeCount = badgeCount;
        this.sidebarAction = sidebarAction;
        this.selectable = selectable;
    }

    public static class BadgeViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        TextView badge;

        public BadgeViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) ViewUtils2.findView(itemView, R.id.icon);
            this.title = (TextView) ViewUtils2.findView(itemView, R.id.title);
            // Uses the generic findViewById, whose return type is inferred as TextView, so no cast
            // is needed.
            this.badge = itemView.findViewById(R.id.badge);
        }
    }

}
