/*
 * Binds a File to a thumbnail list row and, for images and videos, fills the row's thumbnail from
 * a shared bitmap cache or by loading it in the background. On a cache miss, bindItem submits a
 * ThumbLoadTask to the static two-thread pool. That task loads the thumbnail and posts a
 * ThumbPostTask to the main looper, and deliverThumb passes the result to applyThumb, which caches
 * it and binds it to the holders recorded for that path. The row's tag holds the path it currently
 * shows, and both the cancel in bindItem and the tag check in applyThumb keep a late result off a
 * recycled row.
 */
package ru.pelraro.cloud.browsers;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Looper;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.imageloader2.BiMultiMap;

import java.io.File;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.service.base.LifoQueue;
import ru.pelraro.cloud.ui.views.materialui.DeeplinkThumbHolder;
import ru.pelraro.cloud.ui.views.materialui.FileViewHolder;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;
import ru.pelraro.cloud.uikit.widget.CheckableRelativeLayout;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.cache.BitmapCache;
import ru.pelraro.cloud.utils.cache.CacheEntry;

public class ThumbnailFileItem extends ClickableAdapterItem implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Shared by every item: at most two loads run at once, and further submissions wait in the
     * LifoQueue.
     */
    protected static final ExecutorService thumbExecutor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, new LifoQueue());
    /**
     * Maps each path to the holders bound for it; applyThumb reads the set for a path when its
     * thumbnail arrives.
     */
    private final BiMultiMap<Object, DeeplinkThumbHolder> holdersByPath = new BiMultiMap<>();
    private boolean selectionMode;
    private boolean dimmed;
    public File file;
    private final ThumbProcessor thumbProcessor;

    public ThumbnailFileItem(File file, ThumbProcessor thumbProcessor) {
        this.thumbProcessor = thumbProcessor;
        this.file = file;
    }

    private void applyThumb(String path, CacheEntry result) {
        Set<DeeplinkThumbHolder> holders = this.holdersByPath.getValues(path);
        // With no holders recorded or no path, the result is neither cached nor shown.
        if (holders != null && path != null) {
            BitmapCache.getInstance().putEntry(path, result);
            for (DeeplinkThumbHolder holder : holders) {
                // A holder rebound to another file stays in this item's map; it is skipped so
                // this thumbnail does not reach that row.
                if (path.equals(holder.itemView.getTag(R.id.thumb_loading_url))) {
                    holder.onCacheEntryBound(result);
                }
            }
        }

    }

    private Future<?> submitThumbTask(Context context, String path, ThumbSize size) {
        ContentResolver resolver = context.getContentResolver();
        Looper looper = context.getMainLooper();
        return thumbExecutor.submit(new ThumbLoadTask(this, resolver, path, size, looper));
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_browser_thumb;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.getLayoutId(), parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int viewType, boolean payloadOnly) {
        FileViewHolder hld = (FileViewHolder)holder;
        // In selection mode the listeners are set to null, so a recycled holder drops the ones
        // left from an earlier bind.
        hld.itemView.setOnClickListener(this.selectionMode ? null : this);
        hld.itemView.setOnLongClickListener(this.selectionMode ? null : this);
        hld.selectionOverlay.setVisibility(this.selectionMode ? View.VISIBLE : View.GONE);
        // The check view shows only when neither selection mode nor dimming is on.
        hld.checkView.setVisibility(this.selectionMode | this.dimmed ? View.GONE : View.VISIBLE);
        hld.thumbPlaceholder.setVisibility(View.VISIBLE);
        hld.thumbError.setVisibility(View.GONE);
        this.position = position;
        Context ctx = holder.itemView.getContext();
        String name = this.file.getName();
        boolean checked = this.isSelected();
        SpannableString details = FileUtils.formatSizeAndDate(ctx, this.file.length(), new Date(this.file.lastModified()));
        hld.nameView.setText(name);
        hld.sizeAndDateText.setText(details);
        hld.sizeAndDateText.setVisibility(View.VISIBLE);
        ((CheckableRelativeLayout)hld.itemView).setChecked(checked);
        String path = this.file.getAbsolutePath();
        String mime = FileUtils.getMimeType(name);
        int type = FileUtils.getFileKind(name);
        if (checked) {
            // A selected row sets bit 16384 in the kind passed to bindIcon.
            type |= 16384;
        }

        hld.bindIcon(FileUtils.iconsByType, type, 0);
        short tt;
        // A MIME type starting with video, such as video/mp4, gives 3, and one starting with image
        // gives 1; only these two values get thumbnails below.
        if (mime.startsWith("video")) {
            tt = 3;
        } else if (mime.startsWith("image")) {
            tt = 1;
        } else {
            tt = 0;
        }

        hld.iconType = tt;
        // A recycled holder may still own a load for its previous file; it is cancelled so
        // that load cannot reach this row and the slot in the pool is freed.
        if (hld.thumbTask != null && !hld.thumbTask.isCancelled()) {
            hld.thumbTask.cancel(true);
        }
        hld.thumbTask = null;
        // Tagging the row with its path gives applyThumb the value it compares against before
        // binding a result.
        hld.itemView.setTag(R.id.thumb_loading_url, path);

        if (tt == 3 || tt == 1) {
            CacheEntry result = BitmapCache.getInstance().getEntry(path);
            // Recorded even on a cache hit, so a later load for the same path also reaches this
            // holder.
            this.holdersByPath.put(path, hld);
            if (result != null) {
                hld.onCacheEntryBound(result);
            } else {
                // A task is started only on a cache miss.
                hld.thumbTask = this.submitThumbTask(ctx, path, ThumbSize.ms0);
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (this.clickListener != null) {
            this.clickListener.onItemClick(this);
        }

    }

    @Override
    public boolean onLongClick(View v) {
        if (this.clickListener != null) {
            this.clickListener.onItemClick(this);
        }

        // Always consumes the long press, whether or not a listener is set.
        return true;
    }

    public ClickableAdapterItem enableSelection() {
        this.selectionMode = true;
        return this;
    }

    public ClickableAdapterItem enableDimming() {
        this.dimmed = true;
        return this;
    }

    /**
     * Accessors for ThumbLoadTask and ThumbPostTask, which share this package but cannot reach the
     * private members directly.
     */
    static ThumbProcessor getThumbProcessor(ThumbnailFileItem item) {
        return item.thumbProcessor;
    }

    static void deliverThumb(ThumbnailFileItem item, String path, CacheEntry drawable) {
        item.applyThumb(path, drawable);
    }
}
