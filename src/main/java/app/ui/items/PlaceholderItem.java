/*
 * List item that only inflates placeholder_item. Its holder keeps no view references and
 * bindItem() does nothing, so every bound row shows the layout exactly as inflated.
 */
package app.ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;

public class PlaceholderItem extends ClickableAdapterItem {
    @Override
    public int getLayoutId()
    {
        return R.layout.placeholder_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(
            ViewGroup parent,
            int viewType)
    {
        return new PlaceholderHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false));
    }

    /**
     * There are no fields to copy, so a recycled holder is reused untouched.
     */
    @Override
    public void bindItem(
            RecyclerView.ViewHolder holder,
            int position,
            int viewType,
            boolean derivedFromSegmented)
    {
    }

    /**
     * Static because it needs nothing from the enclosing item.
     */
    private static class PlaceholderHolder
            extends RecyclerView.ViewHolder
    {
        public PlaceholderHolder(View itemView)
        {
            super(itemView);
        }
    }
}
