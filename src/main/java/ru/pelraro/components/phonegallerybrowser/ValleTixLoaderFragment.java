/*
 * Loads the device's external-storage images and videos through two cursor loaders that share one
 * callback object. initLoaders starts both, onCreateLoader builds each MediaStore query from the
 * subclass's selection and sort order, and onLoadFinished and onLoaderReset route results by
 * loader id to the image or video hooks. The cancel methods stop the optional image and video
 * tasks, and destroyLoaders tears both loaders down.
 */
package ru.pelraro.components.phonegallerybrowser;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import ru.pelraro.cloud.service.network.tasks.CancellableTask;

public abstract class ValleTixLoaderFragment extends ValleTixBaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * These ids tell the shared callbacks which query a loader belongs to.
     */
    private static final int ID_IMAGES = 100;
    private static final int ID_VIDEOS = 200;

    protected CancellableTask imageTask;
    protected CancellableTask videoTask;

    protected void cancelImageLoad() {
        // Clearing the field after cancelling makes a repeated call a no-op.
        if (imageTask != null) {
            imageTask.cancel();
            imageTask = null;
        }
    }

    protected void cancelVideoLoad() {
        if (videoTask != null) {
            videoTask.cancel();
            videoTask = null;
        }
    }

    protected void destroyLoaders() {
        getLoaderManager().destroyLoader(ID_IMAGES);
        getLoaderManager().destroyLoader(ID_VIDEOS);
    }

    protected abstract String getSelection();

    protected abstract String getSortOrder();

    /**
     * Both loaders use this fragment as callback, so results arrive through onLoadFinished below.
     */
    protected void initLoaders() {
        getLoaderManager().initLoader(ID_IMAGES, null, this);
        getLoaderManager().initLoader(ID_VIDEOS, null, this);
    }

    protected abstract void onImagesLoaded(Cursor cursor);

    protected void onImagesReset() {
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // An unknown id matches no case and the cursor is ignored.
        switch (loader.getId()) {
            case ID_IMAGES:
                onImagesLoaded(data);
                break;
            case ID_VIDEOS:
                onVideosLoaded(data);
                break;
        }
    }

    protected abstract void onVideosLoaded(Cursor cursor);

    protected void onVideosReset() {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Ids other than the two known ones return null.
        Loader<Cursor> loader = null;
        switch (id) {
            case ID_IMAGES:
                // Only the image query requests orientation; the video projection omits it.
                String[] PROJECTION_BUCKET_IMAGES = {"bucket_id", "_id", "bucket_display_name", "_data", "date_modified", "orientation"};
                // The same selection and sort order apply to both queries, and no selection
                // arguments are passed, so the selection string must hold any values itself.
                loader = new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET_IMAGES, getSelection(), null, getSortOrder());
                break;
            case ID_VIDEOS:
                String[] PROJECTION_BUCKET_VIDEOS = {"bucket_id", "_id", "bucket_display_name", "_data", "date_modified"};
                loader = new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET_VIDEOS, getSelection(), null, getSortOrder());
                break;
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Each reset hook does nothing unless a subclass overrides it.
        switch (loader.getId()) {
            case ID_IMAGES:
                onImagesReset();
                return;
            case ID_VIDEOS:
                onVideosReset();
                return;
            default:
                return;
        }
    }
}
