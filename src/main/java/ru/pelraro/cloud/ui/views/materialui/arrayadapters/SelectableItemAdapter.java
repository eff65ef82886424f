/*
 * Adapter for clickable items that shows hidden items as placeholder rows and passes a selected
 * flag to bindItem. Invisible items get view type -1, which creates a toolbar placeholder holder
 * that is never bound.
 */
package ru.pelraro.cloud.ui.views.materialui.arrayadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public class SelectableItemAdapter<T extends ClickableAdapterItem> extends BaseItemAdapter<T> {

    private int selectedPosition = -1;

    @Override
    public int getItemViewType(int position) {
        ClickableAdapterItem item = getItem(position);
        if (!item.visible) {
            return -1;
        }
        return item.getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaceholderViewHolder) return;
        // Because the test is greater than zero, position 0 is never bound as selected, and the
        // initial -1 means no selection.
        boolean selected = selectedPosition > 0 && selectedPosition == position;
        (getItem(position)).bindItem(holder, position, getItemCount(), selected);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == -1) {
            // The view is inflated with a null parent, so layout_ attributes on the placeholder's
            // root view are ignored.
            return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_placeholder_toolbar, null));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    private static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
