/*
 * Represents a sidebar row with an icon and a title, both given as resource ids. The factory
 * inflates a text-row layout. Each bind marks selection through the activated state, fills the
 * icon and title, hands click wiring to the base class and styles the title font. The row's extra
 * text view is always hidden. isClickable reports the selectable flag, which is true unless the
 * five-argument constructor is given false.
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

public class SidebarActionItem extends SidebarBaseAdapter {

    private final int iconRes;
    private final int titleRes;
    private final boolean selectable;
    private final ItemListener listener;

    /**
     * Delegates with selectable set to true.
     */
    public SidebarActionItem(int iconRes, int titleRes, SidebarHelper.SidebarAction sidebarAction, ItemListener listener) {
        this(iconRes, titleRes, sidebarAction, true, listener);
    }

    @Override
    public ViewHolderBinder.ViewHolderFactory getViewHolderFactory() {
        return new ViewHolderBinder.ViewHolderFactory() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_item_text, parent, false);
                return new TextViewHolder(convertView);
            }
        };
    }


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isSelected) {
        TextViewHolder viewHolder = (TextViewHolder) holder;
        // Activated follows isSelected on every bind, so a recycled row does not keep another
        // position's highlight.
        viewHolder.itemView.setActivated(isSelected);
        viewHolder.icon.setImageResource(iconRes);
        viewHolder.title.setText(titleRes);
        // Click handling is delegated to the base class with this row's position.
        bindItemClick(holder, position);
        applyTypeface(isSelected, viewHolder.title, true);
        // Hidden on every bind, so this row never shows the extra text whatever state a recycled
        // holder had.
        viewHolder.extra.setVisibility(View.GONE);
    }

    @Override
    public boolean isClickable() {
        return selectable;
    }

    public SidebarActionItem(int iconRes, int titleRes, SidebarHelper.SidebarAction sidebarAction, boolean selectable, ItemListener listener) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        // sidebarAction is a field inherited from SidebarBaseAdapter.
        this.sidebarAction = sidebarAction;
        this.selectable = selectable;
        this.listener = listener;
    }

    public interface ItemListener {
    }

    /**
     * Looks up the views once per inflated view. The casts assume the layout ids name an ImageView
     * and two TextViews.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView extra;

        public TextViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) ViewUtils2.findView(itemView, R.id.icon);
            title = (TextView) ViewUtils2.findView(itemView, R.id.title);
            extra = (TextView) ViewUtils2.findView(itemView, R.id.extra);
        }
    }


}
