package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;

import java.util.Set;

import ru.pelraro.cloud.utils.cache.CacheEntry;

/**
 * A deep-link row holder whose thumbnail load reports back through ImageLoadListener
 * (FilesThumbLoader.loadDeeplinkThumb hands it to ThumbBind.loadMetaUri as the listener).
 * A list row holder itself: GridItemHolder and the file rows (FileViewHolder) extend it with their item views.
 */
public abstract class DeeplinkThumbHolder extends BaseItemHolder implements ImageLoadListener {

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
