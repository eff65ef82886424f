/*
 * Binds one cloud file into a grid cell: its name, trash and mark indicators, transition names, a
 * type icon and, for files in a ready state, a thumbnail. loadCloudThumb reads the thumb file from
 * FilesThumbLoader on the IO scheduler, decodes it and picks a palette color. It then hands an
 * Optional to applyLoadResult on the main thread. On a miss with a valid SHA, startThumbLoad asks
 * ManualLoadThumbHelper to fetch the bitmap; a result rebinds the last bound holder, which runs
 * the read again for ready files, and an error reports onThumbState(false). boundHolder and the
 * two disposables are per-item state shared by these steps, and cancelRequests disposes both
 * subscriptions.
 */
package app.ui.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Optional;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.ui.views.materialui.AnimatedItems;
import ru.pelraro.cloud.ui.views.materialui.ThumbViewHolder;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.RxSchedulers;
import ru.pelraro.cloud.utils.SHA1;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.cache.BitmapState;
import ru.pelraro.cloud.utils.cache.CacheEntry;
import ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.ThumbListenerFactoryKt;

import vk.team.cloud.logger.facade.CloudLogger;

public class FileThumbAdapter extends ClickableAdapterItem implements ManualLoadThumbHelper.Listener {
    /**
     * Position passed to AnimatedItems to build the icon and anchor transition names; it is not
     * updated after construction.
     */
    private final int index;
    /**
     * Holder from the most recent bindItem; onResult rebinds into it when a fetched bitmap
     * arrives.
     */
    private FileThumbViewHolder boundHolder;
    private final FilesThumbLoader filesThumbLoader;
    private final ThumbProcessor thumbProcessor;
    private final Context context;
    private CloudFile file;
    private ViewCallback listener;
    private final ManualLoadThumbHelper manualLoadThumbHelper;
    /**
     * Subscription of the thumb-file read; it is disposed before each new read and in
     * cancelRequests.
     */
    private Disposable loadDisposable;
    private AsyncTask<?, ?, ?> loadTask;
    private Runnable pendingCallback;
    /**
     * Subscription of the helper-driven bitmap fetch started by startThumbLoad.
     */
    private Disposable fileLoadDisposable;

    public FileThumbAdapter(Context context, FilesThumbLoader filesThumbLoader, ThumbProcessor thumbProcessor, ManualLoadThumbHelper manualLoadThumbHelper, CloudFile item, int index, ViewCallback listener) {
        this.context = context;
        this.filesThumbLoader = filesThumbLoader;
        this.thumbProcessor = thumbProcessor;
        this.manualLoadThumbHelper = manualLoadThumbHelper;
        this.file = item;
        this.listener = listener;
        this.index = index;
    }

    /**
     * Map step for the Rx chain: pickPaletteColor changes the entry in place and the same entry
     * flows on.
     */
    private CacheEntry applyPalette(CacheEntry entry) throws Exception {
        pickPaletteColor(entry);
        return entry;
    }

    private void onThumbLoaded(View anchorView, ThumbViewHolder viewHolder, byte[] thumbSHA, Optional<CacheEntry> entry) throws Exception {
        applyLoadResult(entry, anchorView, viewHolder, thumbSHA);
    }

    private void startThumbLoad(CloudFile file) {
        // Disposing the previous fetch first keeps at most one helper request per item alive.
        if (fileLoadDisposable != null) {
            fileLoadDisposable.dispose();
        }
        // firstOrError takes the first bitmap and ends; if the helper completes without one, the
        // error path runs with NoSuchElementException. There is no scheduler here, so
        // onBitmapLoaded runs on whatever thread the helper's listener emits from.
        fileLoadDisposable = io.reactivex.Observable.<Bitmap>create(emitter -> loadThumbBySize(file, emitter)).firstOrError()
                .subscribe(bitmap -> onBitmapLoaded(file, bitmap), throwable -> onThumbError(file, throwable));
    }

    private void loadCloudThumb(final ThumbViewHolder viewHolder, String thumbPath,
                                final byte[] thumbSHA, final long thumbSize,
                                final ThumbSize thumbThumbSize,
                                final View anchorView) {
        // Earlier work for this item is stopped first so a stale result cannot land in a holder
        // that now shows another file.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        // The read and decode run on the IO scheduler. An empty result, any error and a null from
        // readThumbFile (map rejects null) all become Optional.absent. This lets the main-thread
        // consumer always get a value and choose between showing the thumb and starting a fetch.
        loadDisposable = filesThumbLoader.getThumbFile(file)
                .subscribeOn(RxSchedulers.io())
                .map(thumb -> readThumb(thumb))
                .map(entry -> applyPalette(entry))
                .map(Optional::of)
                .switchIfEmpty(Single.just(Optional.<CacheEntry>absent()))
                .onErrorReturnItem(Optional.<CacheEntry>absent())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(entry -> onThumbLoaded(anchorView, viewHolder, thumbSHA, entry),
                        e -> CloudLogger.logDebug("", null, false, e::toString));
    }

    /**
     * When a hit occurs, any pending posted callback is removed so it cannot override the thumb.
     * onThumbState(true) fires only when a bitmap exists, and false is sent otherwise. When a miss
     * occurs and the SHA is invalid, nothing happens.
     */
    private void applyLoadResult(Optional<CacheEntry> cacheEntry, View anchorView, ThumbViewHolder viewHolder, byte[] thumbSHA) {
        if (cacheEntry.isPresent()) {
            Runnable pendingCb = pendingCallback;
            if (pendingCb != null) {
                anchorView.removeCallbacks(pendingCb);
                pendingCallback = null;
            }
            // Only a NORMAL entry clears the anchor's background; any other state keeps it.
            if (cacheEntry.get().state == BitmapState.NORMAL) {
                anchorView.setBackgroundColor(0);
            }
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.showThumb(cacheEntry.get());
            if (cacheEntry.get().bitmap != null) {
                // The overlay is searched under the thumb view's parent, and the step is skipped
                // when no such view exists there.
                View markedOverlay = ((ViewGroup) viewHolder.thumbView.getParent()).findViewById(R.id.markedOverlay);
                if (markedOverlay != null) {
                    markedOverlay.setVisibility(View.VISIBLE);
                }
                viewHolder.thumbView.setBackgroundColor(0);
                if (listener != null) {
                    listener.onThumbState(true);
                }
            } else if (listener != null) {
                listener.onThumbState(false);
            }
        } else if (SHA1.isValid(thumbSHA)) {
            startThumbLoad(file);
        }
    }

    /**
     * Stores a color from the bitmap in the entry's usageCount field. It tries the vibrant swatch
     * first, then the most populous swatch, and leaves the field unchanged if neither qualifies.
     * Example: vibrant lightness 0.97 is rejected, and a largest swatch at lightness 0.40 then
     * supplies its RGB.
     */
    private void pickPaletteColor(CacheEntry cacheEntry) {
        if (cacheEntry == null || cacheEntry.bitmap == null) {
            return;
        }

        // generate runs synchronously; this method is reached only from the IO-scheduled map step
        // in loadCloudThumb.
        Palette palette = Palette.from(cacheEntry.bitmap).generate();

        // A swatch colour is only taken if its lightness stays below 0.95
        Palette.Swatch vibrant = palette.getVibrantSwatch();
        if (vibrant != null && vibrant.getHsl()[2] < 0.95f) {
            // The vibrant swatch is non-null here, so the fallback 0 is not what gets returned.
            int color = palette.getVibrantColor(0);
            cacheEntry.usageCount = color;
            return;
        }


        List<Palette.Swatch> swatches = palette.getSwatches();
        if (swatches.size() > 0) {
            Palette.Swatch maxPopulationSwatch = null;
            for (Palette.Swatch swatch : swatches) {
                // The comparison is strict, so on equal populations the earlier swatch is kept.
                if (maxPopulationSwatch == null || swatch.getPopulation() > maxPopulationSwatch.getPopulation()) {
                    maxPopulationSwatch = swatch;
                }
            }

            // maxPopulationSwatch is non-null here because the list holds at least one swatch.
            if (maxPopulationSwatch.getHsl()[2] < 0.95f) {
                cacheEntry.usageCount = maxPopulationSwatch.getRgb();
            }
        }
    }

    private void loadThumbBySize(CloudFile file, io.reactivex.ObservableEmitter<Bitmap> emitter) throws Exception {
        // Requests the xm0 size for the file's path; the listener built from the emitter pushes
        // the helper's result or error into the Observable created in startThumbLoad.
        manualLoadThumbHelper.loadBySizeDefault(file.getPath(), ThumbSize.xm0, file.kind == 3, ThumbListenerFactoryKt.createThumbListener(emitter), ThumbRequestSource.FILE_DETAILS.getOrigin(), null);
    }

    private void onBitmapLoaded(CloudFile fp, Bitmap value) throws Exception {
        onResult(fp.getPath(), value);
    }

    private void onThumbError(CloudFile fp, Throwable e) throws Exception {
        onError(fp.getPath(), (Exception) e);
    }

    private CacheEntry readThumb(File thumb) throws Exception {
        return thumbProcessor.readThumbFile(context, thumb);
    }

    /**
     * Wraps a view already inflated elsewhere, where createViewHolder inflates its own.
     */
    public RecyclerView.ViewHolder wrapViewHolder(View view) {
        return new FileThumbViewHolder(view);
    }

    /**
     * Disposes both subscriptions; a later bindItem assigns new ones, so the item stays usable.
     */
    public void cancelRequests() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (fileLoadDisposable != null) {
            fileLoadDisposable.dispose();
        }
    }

    @Override
    public void onResult(String id, Bitmap bitmap) {
        // The id and bitmap are not used directly; rebinding reruns loadCloudThumb for ready
        // files. bindItem ignores the position, view type and selected arguments, so the constants
        // have no effect.
        bindItem(boundHolder, 1, 1, false);
    }

    @Override
    public void onProgress(String id, int dirty) {

    }

    @Override
    public void onError(String id, Exception ex) {
        // Any fetch failure, including an empty result from firstOrError, reports that there is no
        // thumb.
        listener.onThumbState(false);
    }

    /**
     * Callback to the hosting view: onLoadStarted fires before each thumb read for a ready file,
     * and onThumbState fires once a read or fetch settles.
     */
    public interface ViewCallback {
        void onThumbState(boolean hasThumb);

        void onLoadStarted();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adp_col_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new FileThumbViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int viewType, boolean selected) {
        FileThumbViewHolder viewHolder = (FileThumbViewHolder) holder;
        // Kept so onResult can rebind the same holder later.
        boundHolder = viewHolder;
        // kind, name and marked are copied onto the holder because showThumb picks its fallback
        // icon from them.
        viewHolder.kind = file.kind;
        viewHolder.fileName = file.name;
        viewHolder.marked = file.isMarked();
        boundHolder.titleView.setText(FileUtils.getEllipsizedName(file.name));

        boundHolder.trashedView.setVisibility(file.isTrashed() ? View.VISIBLE : View.INVISIBLE);
        boundHolder.markedView.setVisibility(file.isMarked() ? View.VISIBLE : View.GONE);
        boundHolder.thumbView.setTransitionName(AnimatedItems.fileTransitionName(file.name));
        boundHolder.iconView.setTransitionName(AnimatedItems.imageTransitionName(index));
        boundHolder.anchorView.setTransitionName(AnimatedItems.containerTransitionName(index));

        // The type icon is bound before any read; applyLoadResult hides it on a hit.
        FileIconBinder.bindFileIcon(boundHolder.iconView, file.name, file.isMarked());
        // Only kinds accepted by FileStateCodes.isReadyState get a thumbnail read; other files
        // keep the icon.
        if (FileStateCodes.isReadyState(file.kind)) {
            if (listener != null) {
                listener.onLoadStarted();
            }
            loadCloudThumb(boundHolder, file.getPath(), file.data, file.size.longValue(), ThumbSize.xm0, boundHolder.anchorView);
        }
    }

    /**
     * Takes effect on the next bindItem; a fetch already running keeps the file it captured.
     */
    public void setFile(CloudFile file) {
        this.file = file;
    }


    /**
     * Holder that also decides how a CacheEntry is shown, using the kind, name and marked flag
     * that bindItem sets.
     */
    private static class FileThumbViewHolder extends ThumbViewHolder {
        final TextView titleView;

        final View selectionView;
        final View anchorView;

        final View trashedView;
        String fileName;

        boolean marked;

        final View markedView;

        public FileThumbViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);

            selectionView = itemView.findViewById(R.id.img_selected);

            trashedView = itemView.findViewById(R.id.trashIcon);
            markedView = itemView.findViewById(R.id.unsyncFileIndicator);

            this.thumbView = itemView.findViewById(R.id.fileThumb);
            this.iconView = itemView.findViewById(R.id.iconSmall);
            this.anchorView = itemView.findViewById(R.id.thumbAnchor);
        }

        @Override
        public void showThumb(CacheEntry result) {
            // BROKEN hides the thumb and shows the marked file icon or the default icon. IGNORED
            // hides it and shows the file icon for the current mark. Any other state shows the
            // bitmap only when one exists and otherwise leaves the views unchanged.
            switch (result.state) {
                case BROKEN:
                    thumbView.setVisibility(View.GONE);
                    if (marked) {
                        FileIconBinder.bindFileIcon(iconView, fileName, true);
                    } else {
                        FileIconBinder.setDefaultIcon(iconView);
                    }
                    break;
                case IGNORED:
                    thumbView.setVisibility(View.GONE);
                    FileIconBinder.bindFileIcon(iconView, fileName, marked);
                    break;
                default:
                    if (result.bitmap != null) {
                        iconView.setVisibility(View.GONE);
                        thumbView.setVisibility(View.VISIBLE);
                        thumbView.setImageBitmap(result.bitmap);
                    }
                    break;
            }
        }
    }

}
