package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

import ru.pelraro.cloud.utils.cache.CacheEntry;

/**
 * A deep-link row holder whose thumbnail load reports back through ImageLoadListener
 * (FilesThumbLoader.loadDeeplinkThumb hands it to ThumbBind.loadMetaUri as the listener).
 * A list row holder itself: GridItemHolder extends it with its item view.
 */
public abstract class DeeplinkThumbHolder extends RecyclerView.ViewHolder implements ImageLoadListener {

    protected DeeplinkThumbHolder(View itemView) {
        super(itemView);
    }

    /** Shows a thumbnail that arrives as a cache entry. */
    public abstract void onCacheEntryBound(CacheEntry entry);

    /** Shows one cache entry in every given holder (all rows waiting on the same thumbnail). */
    public static void showThumbInHolders(CacheEntry entry, Set<DeeplinkThumbHolder> holders) {
        for (DeeplinkThumbHolder holder : holders) {
            holder.onCacheEntryBound(entry);
        }
    }
}
