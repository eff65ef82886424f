/*
 * Shows a sidebar row with an icon and a title taken from resource ids. The factory inflates an
 * icon-row layout and the holder caches both views. Each bind sets the activated state from
 * isSelected, fills the icon and title, hands click wiring to the base class and styles the title
 * font. isClickable returns the selectable flag, which is true unless the four-argument
 * constructor is given false.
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
import ru.pelraro.cloud.utils.ViewUtils2;

public class SidebarIconItem extends SidebarBaseAdapter {

    private final int iconRes;
    private final int titleRes;
    private final boolean selectable;

    /**
     * Delegates with selectable set to true.
     */
    public SidebarIconItem(int iconRes, int titleRes, SidebarHelper.SidebarAction sidebarAction) {
        this(iconRes, titleRes, sidebarAction, true);
    }

    @Override
    public ViewHolderBinder.ViewHolderFactory getViewHolderFactory() {
        return new ViewHolderBinder.ViewHolderFactory() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_item_icon, parent, false);
                return new IconViewHolder(convertView);
            }
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isSelected) {
        IconViewHolder viewHolder = (IconViewHolder) holder;
        // Set on every bind, so a recycled holder drops any highlight left from another row.
        viewHolder.itemView.setActivated(isSelected);
        viewHolder.icon.setImageResource(iconRes);
        viewHolder.title.setText(titleRes);
        // Click wiring goes through the base class with the adapter position.
        bindItemClick(holder, position);
        applyTypeface(isSelected, viewHolder.title, true);
    }

    @Override
    public boolean isClickable() {
        return selectable;
    }

    public SidebarIconItem(int iconRes, int titleRes, SidebarHelper.SidebarAction sidebarAction, boolean selectable) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        // sidebarAction is inherited from SidebarBaseAdapter.
        this.sidebarAction = sidebarAction;
        this.selectable = selectable;
    }

    public static class IconViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;

        /**
         * The casts assume the layout ids name an ImageView and a TextView.
         */
        public IconViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) ViewUtils2.findView(itemView, R.id.icon);
            this.title = (TextView) ViewUtils2.findView(itemView, R.id.title);
        }
    }

}
