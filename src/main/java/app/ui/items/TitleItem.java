/*
 * Disabled header row that shows one string resource in contact_list_title_item. The constructor
 * turns enabled off and withTitle() sets the text id. bindItem() pushes the enabled state and the
 * title onto the recycled view.
 */
package app.ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;

public class TitleItem extends ClickableAdapterItem {
    private int titleRes;

    public TitleItem()
    {
        // The item starts disabled, so bindItem() disables the row and clears its background
        // unless enabled is later set to true.
        enabled = false;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.contact_list_title_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(
            ViewGroup parent,
            int viewType)
    {
        View to = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);

        TitleHolder holder = new TitleHolder(to);

        return holder;
    }

    @Override
    public void bindItem(
            RecyclerView.ViewHolder holder,
            int position,
            int viewType,
            boolean derivedFromSegmented)
    {
        TitleHolder folderHolder = (TitleHolder)holder;
        holder.itemView.setEnabled(enabled);
        // Only the disabled case changes the background; the enabled case leaves whatever
        // background the view already has.
        if(!enabled)
        {
            //noinspection deprecation
            holder.itemView.setBackgroundDrawable(null);
        }
        // titleRes must be set through withTitle() before binding, because its default is 0.
        folderHolder.titleView.setText(titleRes);
    }

    public TitleItem withTitle(int titleRes)
    {
        this.titleRes = titleRes;
        return this;
    }



    private static class TitleHolder
            extends RecyclerView.ViewHolder
    {
        TextView titleView;

        public TitleHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleText);
        }
    }
}
