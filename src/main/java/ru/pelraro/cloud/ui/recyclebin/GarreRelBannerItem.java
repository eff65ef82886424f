package ru.pelraro.cloud.ui.recyclebin;

import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import recyclebin.compose.GarreRelBannerBinder;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.AdapterItem;

/**
 * The list row that shows the native cleanup banner (GarreRelBannerBinder) with the bytes it can
 * free; a tap runs the given action.
 */
public class GarreRelBannerItem extends AdapterItem {
    private static final int VIEW_TYPE = GarreRelBannerItem.class.hashCode();

    private final ThemeProvider themeProvider;
    private final Long availableBytesToClean;
    private final Runnable onClick;

    public GarreRelBannerItem(ThemeProvider themeProvider, Long availableBytesToClean, Runnable onClick) {
        this.themeProvider = themeProvider;
        this.availableBytesToClean = availableBytesToClean;
        this.onClick = onClick;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ComposeView view = new ComposeView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int itemCount) {
        GarreRelBannerBinder.bind((ComposeView) holder.itemView, themeProvider, availableBytesToClean, onClick);
    }
}
