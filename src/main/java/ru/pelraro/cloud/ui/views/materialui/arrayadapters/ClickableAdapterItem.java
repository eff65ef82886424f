/*
 * Adds click, selection, enabled, visibility and tag state to an AdapterItem whose view type is
 * its layout id. A click on a view bound through ItemViewHolder.setItem reaches notifyItemClicked,
 * which passes the item to its OnItemClickListener when one is set. Plain binding goes to bindItem
 * with selected set to false; adapters that track selection call bindItem themselves.
 */
package ru.pelraro.cloud.ui.views.materialui.arrayadapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.Continuation;

public abstract class ClickableAdapterItem extends AdapterItem {

    public OnItemClickListener clickListener;

    public int position;

    protected boolean clickable = true;
    protected boolean visible = true;
    protected int tag = -1;
    protected boolean enabled = true;
    private boolean selected;

    /**
     * Has the shape of a Kotlin suspending call. Returning true directly gives the result without
     * suspending, so by default confirmation is always granted.
     */
    public Object confirmAction(String title, Continuation<? super Boolean> continuation) {
        return true;
    }

    public int getTag() {
        return tag;
    }

    @Override
    public int getViewType() {
        // Items that share a layout therefore share one view type and one holder factory in
        // BaseItemAdapter.
        return getLayoutId();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void notifyItemClicked() {
        if (clickListener != null) {
            clickListener.onItemClick(this);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public ClickableAdapterItem setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(ClickableAdapterItem item);
    }


    public abstract void bindItem(RecyclerView.ViewHolder holder, int position, int itemCount, boolean selected);

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int itemCount) {
        bindItem(holder, position, itemCount, false);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ClickableAdapterItem boundItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public void setItem(ClickableAdapterItem item) {
            this.boundItem = item;

            // The click listener is installed only once an item is bound, so onClick always finds
            // a bound item.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            boundItem.notifyItemClicked();
        }
    }

}
