/*
 * Keeps the list of sidebar items and tracks which one is selected. Each item added through
 * addSidebarItem gets the shared internal click listener, which passes the click to the outside
 * listener and then moves the selection. Items that are not clickable are skipped when the
 * selection moves. Banner view holders are dropped from the banner cache when they leave the
 * window or are recycled.
 */
package ru.pelraro.cloud.ui.sidebar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.ui.base.BaseRecyclerAdapter;

public class SidebarAdapter extends BaseRecyclerAdapter<SidebarBaseAdapter> {

    private BaseRecyclerAdapter.ItemClickListener itemClickListener;

    /**
     * Every item click passes through here. The outside listener runs before setSelectedPosition,
     * so the old item is still selected during its callback.
     */
    private final BaseRecyclerAdapter.ItemClickListener internalClickListener = new BaseRecyclerAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position);
            }
            setSelectedPosition(position);
        }
    };

    /**
     * On an empty list, or with an index past the end, the selection is cleared to -1. A negative
     * index or a non-clickable item leaves the selection unchanged. For example, with three items,
     * 3 gives -1, and 1 selects the second item only if that item is clickable.
     */
    @Override
    public void setSelectedPosition(int selectedPosition) {
        if (items.size() == 0 || (items.size() < selectedPosition + 1)) {
            super.setSelectedPosition(-1);
        } else if (selectedPosition >= 0 && items.get(selectedPosition).isClickable()) {
            super.setSelectedPosition(selectedPosition);
        }
    }

    /**
     * Without this listener, the item's clicks would never reach the adapter or change the
     * selection.
     */
    public int addSidebarItem(SidebarBaseAdapter item) {
        int position = super.addItem(item);
        item.setClickListener(internalClickListener);
        return position;
    }

    public void setItemClickListener(BaseRecyclerAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Banner holders are released both on detach and on recycle, so removeFromCache may
        // run twice for one holder.
        if (holder instanceof SidebarBannerItem.BannerViewHolder) {
            SidebarBannerItem.removeFromCache((SidebarBannerItem.BannerViewHolder) holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof SidebarBannerItem.BannerViewHolder) {
            SidebarBannerItem.removeFromCache((SidebarBannerItem.BannerViewHolder) holder);
        }
    }
}
