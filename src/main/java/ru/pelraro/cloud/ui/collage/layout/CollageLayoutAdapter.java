/*
 * Feeds a collage picker list. Adapter position 0 is a header, and each later position p shows
 * collage item p-1, either as a photo cell or as a video cell whose action goes to the replace
 * listener. Photo cells load their thumbnail through ThumbBind, report a thumbnail size picked
 * from the cell's measured size, and show a numbered badge while selected. Taps on a photo open an
 * already selected item, refuse a new selection once nine are chosen, or ask to select it once its
 * thumbnail has loaded. The collage state and every listener are set from outside, and with no
 * collage the list is empty.
 */
package ru.pelraro.cloud.ui.collage.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.image.ImageInfo;

import com.facebook.drawee.interfaces.DraweeController;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.collage.utils.CollageFile;
import ru.pelraro.cloud.collage.utils.CollageState;
import ru.pelraro.cloud.databinding.CollageLayoutImagesListItemBinding;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.ui.collage.replace.VideoViewHolder;
import ru.pelraro.cloud.ui.syncbar.SyncBarBaseViewHolder;
import ru.pelraro.cloud.ui.views.materialui.MediaItemHolder;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

public class CollageLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selection state read on every bind and click; while it is null every bind returns early and
     * the list has no rows.
     */
    private CollageState collage;

    private final ThumbBind thumbBind;
    private OnItemSelectListener selectListener;
    private OnPhotoClickListener photoClickListener;
    private OnMaxReachedListener maxReachedListener;
    private VideoViewHolder.VideoSelectedListener replaceListener;
    private OnSizeChangedListener sizeListener;

    /**
     * Holder for the header row at adapter position 0; it binds nothing.
     */
    private static class HeaderViewHolder extends SyncBarBaseViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    
    /**
     * Photo cell holder passed to ThumbBind as a MediaItemHolder; its callbacks track whether the
     * current thumbnail finished loading.
     */
    private static class PhotoViewHolder extends SyncBarBaseViewHolder implements MediaItemHolder {
        /**
         * True only after onImageLoaded for the current controller; onItemClick will not select
         * the photo while it is false.
         */
        private boolean loaded = false;
        private CollageLayoutImagesListItemBinding binding;

        public PhotoViewHolder(View v) {
            super(v);
            binding = CollageLayoutImagesListItemBinding.bind(v);
        }

        @Override
        public ImageView getThumbView() {
            return binding.imageView;
        }

        @Override
        public void setController(DraweeController controller) {
            // A new controller means a new request, so the previous load result no longer counts.
            loaded = false;
            binding.imageView.setController(controller);
        }

        @Override
        public void onLoadFailed(Throwable t) {
            loaded = false;
        }

        @Override
        public void onImageLoaded(ImageInfo info) {
            loaded = true;
        }

        @Override
        public boolean isVideo() {
            return false;
        }

        @Override
        public View getView() {
            return itemView;
        }

        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void reset() {
            // Clearing both the flag and the controller returns the holder to its fresh state, so
            // a reused cell cannot be selected before its next image loads.
            loaded = false;
            binding.imageView.setController(null);
        }
    }

    public CollageLayoutAdapter(ThumbBind thumbBind) {
        this.thumbBind = thumbBind;
    }

    /**
     * index is the item index with the header excluded. Each listener may be null, and then the
     * matching tap does nothing.
     */
    private void onItemClick(
            int index,
            PhotoViewHolder viewHolder,
            View v
    ) {
        if (collage != null) {
            if (collage.isSelected(index)) {
                if (photoClickListener != null) {
                    photoClickListener.onClick(collage.getItems().get(index), index);
                }
            } else {
                // Nine is the ceiling: with 9 already selected, tapping a tenth item reports the
                // select_more plural resource instead of selecting.
                if (collage.getSelectedCount() >= 9) {
                    if (maxReachedListener != null) {
                        maxReachedListener.onMaxReached(R.plurals.select_more);
                    }
                } else {
                    // A tap on a cell whose image is still loading or has failed is ignored.
                    if (selectListener != null && viewHolder.isLoaded()) {
                        selectListener.onSelect(collage.getItems().get(index), index);
                    }
                }
            }
        }
    }

    /**
     * replaceListener must be set before a video cell's action fires.
     */
    private void onReplaceRequested() {
        replaceListener.onVideoSelected();
    }

    /**
     * The badge is three views switched together; hideBadge must turn off the same three.
     */
    private void showBadge(int number, CollageLayoutImagesListItemBinding binding) {
        binding.frameLayout.setVisibility(View.VISIBLE);
        binding.subtitleText.setVisibility(View.VISIBLE);
        binding.subtitleText.setText(String.valueOf(number));
        binding.dividerView.setVisibility(View.VISIBLE);
    }

    private void hideBadge(CollageLayoutImagesListItemBinding binding) {
        binding.frameLayout.setVisibility(View.GONE);
        binding.subtitleText.setVisibility(View.GONE);
        binding.dividerView.setVisibility(View.GONE);
    }

    /**
     * Starts the thumbnail load, reports a thumbnail size for this cell, then updates the badge
     * and the click target. sizeListener must be set before any photo is bound. The size is picked
     * from the image view's measured width and height, which can still be zero for a cell not yet
     * laid out.
     */
    public void bindPhoto(PhotoViewHolder viewHolder, CollageFile photo) {
        if (collage == null) return;

        thumbBind.loadFileForView(viewHolder, photo.getFileId(), false, true, ThumbRequestSource.COLLAGE_EDIT);
        sizeListener.onSizeChanged(thumbBind.getThumbProcessor().pickSize(
                viewHolder.binding.imageView.getMeasuredWidth(),
                viewHolder.binding.imageView.getMeasuredHeight()));
        // Subtracts one for the header, so the cell at adapter position 3 is item 2. The value is
        // captured here, so the click listener reports the index as of the last bind.
        int index = viewHolder.getAdapterPosition()-1;
        if (collage.isSelected(index)) {
            // Shows the indexOfSelected result plus one, so an item in selection slot 0 is
            // labelled 1.
            showBadge(collage.indexOfSelected(index) + 1, viewHolder.binding);
        } else {
            hideBadge(viewHolder.binding);
        }
        viewHolder.binding.imageView.setOnClickListener(imageView -> onItemClick(index, viewHolder, imageView));
    }

    /**
     * Hands the item to the video holder, whose action calls onReplaceRequested.
     */
    public void bindAddButton(VideoViewHolder viewHolder, CollageFile ignore) {
        if (collage == null) return;

        viewHolder.bindCollageFile(ignore, this::onReplaceRequested);
    }

    public void clearCollage() {
        this.collage = null;
    }

    /**
     * Neither this nor clearCollage notifies the adapter's observers, so the list reflects the
     * change only after the caller refreshes it.
     */
    public void setCollage(CollageState collage) {
        this.collage = collage;
    }

    public void setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setPhotoClickListener(OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public void setMaxReachedListener(OnMaxReachedListener maxReachedListener) {
        this.maxReachedListener = maxReachedListener;
    }

    public void setReplaceListener(VideoViewHolder.VideoSelectedListener replaceListener) {
        this.replaceListener = replaceListener;
    }

    public void setSizeListener(OnSizeChangedListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so 5 items give 6 rows; with no collage even the header is
        // absent.
        return (collage == null) ? 0 : collage.getItems().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 0 for the header, 1 for an image and 2 for a video. A row whose item is
        // neither, or any row past 0 with no collage, throws IllegalStateException.
        if (position == 0) {
            return 0;
        }
        if (collage != null) {
            CollageFile item = collage.getItems().get(position - 1);
            if (item.isImage()) {
                return 1;
            } else if (item.isVideo()) {
                return 2;
            }
        }
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders match neither branch below and get no binding.
        if (collage == null) {
            return;
        }
        if (holder instanceof VideoViewHolder) {
            bindAddButton((VideoViewHolder) holder, collage.getItems().get(position - 1));
        } else if (holder instanceof PhotoViewHolder) {
            bindPhoto((PhotoViewHolder) holder, collage.getItems().get(position - 1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 reaches the default branch, so any type other than 0 and 2 also becomes a photo
        // cell.
        switch (viewType) {
            case 0:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_layout_images_list_header, parent, false));
            case 2:
                return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_replace_video_list_item, parent, false), thumbBind);
            default:
                return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_layout_images_list_item, parent, false));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Passes the holder to SyncBarBaseViewHolder.callRecycle after the framework's own
        // handling.
        SyncBarBaseViewHolder.callRecycle(holder);
    }

    /**
     * Receives taps on an already selected photo, with its item index.
     */
    public interface OnPhotoClickListener {
        void onClick(CollageFile file, int position);
    }

    /**
     * Asked to select an unselected photo whose thumbnail has loaded.
     */
    public interface OnItemSelectListener {
        void onSelect(CollageFile file, int position);
    }

    /**
     * message is a plurals resource id, select_more in this adapter.
     */
    public interface OnMaxReachedListener {
        void onMaxReached(int message);
    }

    /**
     * Receives the thumbnail size picked on every photo bind.
     */
    public interface OnSizeChangedListener {
        void onSizeChanged(ThumbSize size);
    }
}
