/*
 * Drives the collage editor. Its parent class loads thumbnails into the shared bitmaps LiveData,
 * and this class merges partial reloads into that list. It saves the current PuzzleView as an
 * image off the main thread and reports the path or the error through resultLiveData. It also
 * starts uploads. A pending layout and its pieces are stored by setLayoutData; takeLayout and
 * takePieces each hand one out and clear it. At most one save runs at a time, because
 * createCollage and onCleared dispose the previous subscription first.
 */
package ru.pelraro.cloud.ui.collage;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.d_2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import functions.Consumer2;

import java.io.File;
import java.util.Date;
import java.util.List;

import app.result2.Result2;

import ru.pelraro.cloud.collage.utils.CollageMaker;
import ru.pelraro.cloud.collage.utils.CollageState;
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.RxSchedulers;
import ru.pelraro.cloud.utils.thumbs.adapter.collage.CollageThumbLoader;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

class CollageFragmentViewModel extends CollageDataViewModel {
    private SingleLiveEvent<Result2> resultLiveData = new SingleLiveEvent<>();
    private List<d_2> pieces;
    private PuzzleLayout layout;
    private String title;
    /**
     * The running save's subscription, or null when none runs.
     */
    private Disposable disposable;

    public CollageFragmentViewModel(CollageThumbLoader collageThumbLoader, CollageState collageState, DirsProvider dirsProvider) {
        super(collageThumbLoader, collageState, dirsProvider);
    }

    public LiveData<Result2> getResult() {
        return resultLiveData;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A second call returns null until setLayoutData runs again.
     */
    public PuzzleLayout takeLayout() {
        PuzzleLayout temp = layout;
        layout = null;
        return temp;
    }

    public List<d_2> takePieces() {
        List<d_2> temp = pieces;
        pieces = null;
        return temp;
    }

    /**
     * True only while both values are set; taking either one makes it false.
     */
    public boolean hasPendingLayout() {
        return pieces != null && layout != null;
    }

    public void loadThumbnails() {
        loadSelectedThumbs(ThumbSize.xm0, createBitmapsHandler(), createErrorHandler());
    }

    /**
     * applyBitmaps maps the returned bitmaps to positions through
     * getCollage().getChangedIndices(), not through this argument. Both must therefore list the
     * same positions in the same order.
     */
    public void reloadThumbnails(List<Integer> changedIndices) {
        loadThumbs(changedIndices, ThumbSize.xm0, createBitmapsHandler(), createErrorHandler());
    }

    /**
     * Disposes any save still running before storing the new one, so cancelCreation always
     * reaches the current save.
     */
    public void createCollage(PuzzleView puzzleView, boolean addToGallery, boolean addToLocalFolder, String path) {
        cancelCreation();
        // The save runs on the computation scheduler and is observed on the main thread, where
        // postResult and postError may call setValue.
        disposable =
                CollageMaker.saveCollageAsync(puzzleView, addToGallery, addToLocalFolder, path, dirsProvider)
                        .doOnDispose(new Action() {
                            @Override
                            public void run()  {
                                CloudLoggerForJ.cLogT(getClass().getName(), () -> "1720 kkk I'm disposed!");
                            }
                        })
                        .subscribeOn(RxSchedulers.computation())
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(s -> postResult(s), e -> postError(e));
    }

    public void setLayoutData(List<d_2> pieces, PuzzleLayout layout) {
        this.pieces = pieces;
        this.layout = layout;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void uploadFileToFolder(String filePath, String remoteFolder) {
        File file = new File(filePath);
        CloudFolder dstFolder = new CloudFolder(remoteFolder);

        // The upload keeps the local file name and uses the file's last-modified time as its date.
        // For a missing file, lastModified returns 0, which gives the epoch.
        CloudServiceHelper.uploadFileWithDate(
                Uri.fromFile(file), dstFolder, file.getName(), new Date(file.lastModified()),
                true, true, null);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops the last result, then disposes any running save, so that save delivers neither a
        // result nor an error afterwards.
        resultLiveData.setValue(null);
        cancelCreation();
    }

    public void clearLayoutData() {
        pieces = null;
        layout = null;
    }

    private Consumer2<Throwable> createErrorHandler() {
        return e -> handleError(e);
    }

    private Consumer2<List<Bitmap>> createBitmapsHandler() {
        return pieces -> applyBitmaps(pieces);
    }

    private void handleError(Throwable e) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1858 fail");
        // Only the stack trace is skipped for a null error; errors still receives the null.
        if (null != e) {
            e.printStackTrace();
        }

        errors.postValue(e);
    }

    private void applyBitmaps(List<Bitmap> pieces) throws Exception {
        // Example: with changed indices [2, 0] and two new bitmaps, position 2 is recycled and
        // replaced by pieces[0], then position 0 by pieces[1]. Removing and adding at the same
        // index keeps the list's size and order. With no changes, or no current list, all old
        // bitmaps are cleared and the new list replaces them.
        if (getCollage().hasChanges() && null != bitmaps.getValue()) {
            // only the changed positions were reloaded, swap them into the existing list
            List<Bitmap> existingBitmaps = bitmaps.getValue();
            for (int i = 0; i < pieces.size(); i++) {
                int index = getCollage().getChangedIndices().get(i);
                Bitmap oldBitmap = existingBitmaps.remove(index);
                oldBitmap.recycle();
                existingBitmaps.add(index, pieces.get(i));
            }
            // The same list instance, now changed, is set again so that observers are notified.
            bitmaps.setValue(existingBitmaps);
        } else {
            clearBitmaps();
            bitmaps.setValue(pieces);
        }
    }

    private void postResult(String path) throws Exception {
        resultLiveData.setValue(new Result2(path));
    }

    private void postError(Throwable e) throws Exception {
        resultLiveData.setValue(new Result2(e));
    }

    /**
     * Does nothing when no save is running; nulling the field makes a repeated call a no-op.
     */
    public void cancelCreation() {
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Ignores modelClass and always builds a CollageFragmentViewModel from the three stored
     * dependencies.
     */
    public static class Factory2 extends ViewModelProvider.NewInstanceFactory {
        private CollageThumbLoader thumbLoader;
        private CollageState collageData;
        private DirsProvider dirsProvider;

        public Factory2(CollageThumbLoader thumbLoader, CollageState collageData, DirsProvider dirsProvider) {
            this.thumbLoader = thumbLoader;
            this.collageData = collageData;
            this.dirsProvider = dirsProvider;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new CollageFragmentViewModel(thumbLoader, collageData, dirsProvider);
        }
    }
}
