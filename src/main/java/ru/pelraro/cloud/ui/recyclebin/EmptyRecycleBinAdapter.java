/*
 * Placeholder row for an empty recycle bin: it inflates item_recycle_bin_empty and has nothing to
 * bind.
 */
package ru.pelraro.cloud.ui.recyclebin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;

public class EmptyRecycleBinAdapter extends ClickableAdapterItem {

    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getLayoutId() {
        // Returns 0; createViewHolder inflates its layout directly instead of using this value.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycle_bin_empty, parent, false);
        return new EmptyViewHolder(v);
    }

    /**
     * Left empty because the item carries no data to show.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int size, int position, boolean useSeparator) {

    }
}
