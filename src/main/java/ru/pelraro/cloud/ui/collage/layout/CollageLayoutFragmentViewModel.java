/*
 * Manages the working selection for the collage layout screen and the thumbnails of its selected
 * items. It keeps a second CollageState that getCollage returns in place of the base one, and
 * unbindCollage copies that working state back into the base collage. Thumbnails load only after
 * setThumbSize first supplies a size. Each successful load appends its bitmaps to the shared
 * bitmaps list, and each failure unselects the affected indices and publishes the error.
 * removePhoto keeps that list in step with the selection by dropping and recycling the bitmap at
 * the removed item's selection slot.
 */
package ru.pelraro.cloud.ui.collage.layout;

import functions.Consumer2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.collage.utils.CollageState;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.ui.collage.CollageDataViewModel;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.thumbs.adapter.collage.CollageThumbLoader;

public class CollageLayoutFragmentViewModel extends CollageDataViewModel {

    private ThumbSize thumbSize;

    /**
     * Working selection that getCollage returns and that the load handlers select and unselect in;
     * it is nulled in onCleared.
     */
    private CollageState collage2;

    /**
     * Failure handler for one request: it rolls back the selection of exactly the indices it was
     * built with, then posts the error to the inherited errors holder.
     */
    private Consumer2<Throwable> createLoadErrorHandler(List<Integer> indices) {
        return new Consumer2<Throwable>() {
            @Override
            public void accept(Throwable e) {
                collage2.unselectAll(indices);
                errors.setValue(e);
            }
        };
    }

    public CollageLayoutFragmentViewModel(
            CollageThumbLoader thumbLoader,
            CollageState collage,
            CollageState collage2,
            DirsProvider dirsProvider) {
        super(thumbLoader, collage, dirsProvider);
        this.collage2 = collage2;
    }

    /**
     * Success handler: appends the loaded bitmaps to the current list in arrival order, or sets
     * them as the first list when there is none. The existing list object is extended and set
     * again.
     */
    private Consumer2<List<Bitmap>> createSuccessHandler(List<Integer> indices) {
        return new Consumer2<List<Bitmap>>() {
            @Override
            public void accept(List<Bitmap> bitmaps1) {
                List<Bitmap> bitmaps2 = bitmaps.getValue();
                if (bitmaps2 != null) {
                    bitmaps2.addAll(bitmaps1);
                    bitmaps.setValue(bitmaps2);
                } else {
                    bitmaps.setValue(bitmaps1);
                }
            }
        };
    }

    /**
     * Marks the item selected right away, without waiting for the load; if the load fails, the
     * error handler unselects it again. Uses the current thumbSize, which stays null until
     * setThumbSize runs.
     */
    public void loadItem(int index) {
        List<Integer> items = new ArrayList<>(1);
        items.add(index);
        loadThumb(index, thumbSize, createSuccessHandler(items), createLoadErrorHandler(items));
        collage2.selectAll(items);
    }

    public void loadItems(List<Integer> indices) {
        loadThumbs(indices, thumbSize, createSuccessHandler(indices), createLoadErrorHandler(indices));
    }

    public void setThumbSize(ThumbSize thumbSize) {
        // Only the first size counts. The first call stores it and loads thumbnails for every
        // selected index, and later calls change nothing.
        if (this.thumbSize == null) {
            this.thumbSize = thumbSize;
            loadItems(getCollage().getSelectedIndices());
        }
    }

    @Override
    public CollageState getCollage() {
        return collage2;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        collage2 = null;
    }

    /**
     * Copies the working selection into the base class's state, the one super.getCollage returns.
     */
    public void unbindCollage() {
        super.getCollage().copyFrom(collage2);
    }

    /**
     * The bitmap list is indexed by selection slot, so removing an item in slot 1 drops
     * bitmaps[1]. A bitmap is removed only if the list already reaches that slot, and it is
     * recycled, so it must not be drawn afterwards. Nothing happens while no list exists yet.
     */
    public void removePhoto(int index) {
        List<Bitmap> bitmaps = this.bitmaps.getValue();
        if (bitmaps == null) return;

        int indexOfSelected = collage2.indexOfSelected(index);
        if (bitmaps.size() > indexOfSelected) {
            Bitmap remove = bitmaps.remove(indexOfSelected);
            remove.recycle();
        }
        collage2.unselect(index);
        this.bitmaps.setValue(bitmaps);
    }

    /**
     * Builds a CollageLayoutFragmentViewModel whatever class is requested; collagePuzzle becomes
     * the working state.
     */
    public static class ViewModelFactory2 extends ViewModelProvider.NewInstanceFactory {

        private CollageThumbLoader thumbLoader;
        private CollageState collage;
        private CollageState collagePuzzle;
        private DirsProvider dirsProvider;

        public ViewModelFactory2(CollageThumbLoader thumbLoader, CollageState collage, CollageState collagePuzzle, DirsProvider dirsProvider) {
            this.thumbLoader = thumbLoader;
            this.collage = collage;
            this.collagePuzzle = collagePuzzle;
            this.dirsProvider = dirsProvider;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new CollageLayoutFragmentViewModel(
                    thumbLoader,
                    collage,
                    collagePuzzle,
                    dirsProvider
            );
        }
    }
}
