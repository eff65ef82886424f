package ru.pelraro.cloud.ui.recyclebin;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.AdapterItem;

/**
 * The footer row shown under the list while the next page is being loaded: a progress spinner
 * with nothing to bind.
 */
public class LoadingFooterItem extends AdapterItem {

    @Override
    public int getLayoutId() {
        return R.layout.recycle_bin_loading_footer;
    }

    @Override
    public int getViewType() {
        // The layout id doubles as the view type, as for the other items of the array adapters.
        return R.layout.recycle_bin_loading_footer;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int itemCount) {
    }
}
