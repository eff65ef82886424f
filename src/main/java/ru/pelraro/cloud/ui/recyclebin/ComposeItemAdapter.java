/*
 * Renders Compose content as a row of a RecyclerView list. createViewHolder inflates
 * item_recycle_bin_compose and caches its ComposeView. bindItem hands that view, the theme
 * provider, the time value and the click action to GarreRelBannerBinder.bind, which produces the
 * content. Both steps write trace log lines.
 */
package ru.pelraro.cloud.ui.recyclebin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import recyclebin.compose.GarreRelBannerBinder;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;
import ru.pelraro.cloud.uikit.config.ThemeProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ComposeItemAdapter extends ClickableAdapterItem {
    /**
     * These three inputs are passed unchanged to the binder on every bind; time is a boxed Long
     * and is forwarded as given, null included.
     */
    private final ThemeProvider themeProvider;
    private final Long time;
    private final Runnable action;

    public ComposeItemAdapter(
            ThemeProvider themeProvider,
            Long time,
            Runnable action) {
        this.themeProvider = themeProvider;
        this.time = time;
        this.action = action;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recycle_bin_compose;
    }

    @Override
    public int getViewType() {
        // Fixed view type for this item kind; createViewHolder ignores its viewType argument.
        return 44;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater
                .from(parent.getContext())
                .inflate(getLayoutId(), parent, false);
        ComposeViewHolder holder = new ComposeViewHolder(rootView);
        CloudLoggerForJ.cLogT(ComposeItemAdapter.class.getName(), () -> "onCreateViewHolder");
        return holder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int size, boolean isEnabled) {
        CloudLoggerForJ.cLogT(ComposeItemAdapter.class.getName(), () -> "onBindViewHolder: position=" + position + ", itemCount=" + size);
        // The cast holds only for holders made by this item's own createViewHolder.
        ComposeViewHolder viewHolder = (ComposeViewHolder) holder;
        GarreRelBannerBinder.bind(viewHolder.composeView, themeProvider, time, action);
    }

    private static class ComposeViewHolder extends RecyclerView.ViewHolder {
        private final ComposeView composeView;

        private ComposeViewHolder(View view) {
            super(view);
            // Looked up once per holder, so bindItem does no view search.
            composeView = view.findViewById(R.id.compose_view);
        }
    }
}
