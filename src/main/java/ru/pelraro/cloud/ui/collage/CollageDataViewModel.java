package ru.pelraro.cloud.ui.collage;

import functions.Consumer2;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.analytics.CollageAnalytics;
import ru.pelraro.cloud.collage.utils.CollageFile;
import ru.pelraro.cloud.collage.utils.CollageState;
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.RxSchedulers;
import ru.pelraro.cloud.utils.thumbs.adapter.collage.CollageThumbLoader;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * base data view model for collage representation
 */
public abstract class CollageDataViewModel extends ViewModel {

    protected SingleLiveEvent<List<Bitmap>> bitmaps;
    protected SingleLiveEvent<Throwable> errors;
    protected DirsProvider dirsProvider;


    /**
     * Nulled in onCleared; any method that reads it after that would throw.
     */
    private CollageState collage;

    private final CollageThumbLoader thumbLoader;
    private SingleLiveEvent<Boolean> loadingState;

    private Disposable disposable;
    private final CompositeDisposable loads = new CompositeDisposable();

    /**
     * @param thumbLoader   thumb loader
     * @param collageState  collage state. represents selection of collage items
     * @param dirsProvider  directories provider
     */
    public CollageDataViewModel(CollageThumbLoader thumbLoader, CollageState collageState, DirsProvider dirsProvider) {
        this.thumbLoader = thumbLoader;
        this.collage = collageState;
        this.bitmaps = new SingleLiveEvent<>();
        this.errors = new SingleLiveEvent<>();
        this.loadingState = new SingleLiveEvent<>();
        this.dirsProvider = dirsProvider;
    }

    /**
     * Nulling the field after dispose makes repeated calls harmless.
     */
    private void disposeLoading(){
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        loads.clear();
    }

    /**
     * to avoid bitmaps leak
     */
    protected void clearBitmaps() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> {
            return "1858 clearBitmapsLiveData";
        });
        // Each bitmap is recycled before the list is emptied, so no observer can draw it after
        // this point.
        List<Bitmap> b = bitmaps.getValue();
        if (b != null) {
            for (Bitmap c : b) {
                c.recycle();
            }
            b.clear();
        }
        bitmaps.setValue(null);
    }

    /**
     * @param position position in collage. result collage thumb sequence
     */
    public void removeBitmap(int position) {
        List<Bitmap> b = bitmaps.getValue();
        if (b == null)
            return;
        // Bitmap list and collage selection are both indexed by position, so removing from both
        // keeps them aligned; an out-of-range position throws before the selection changes.
        b.remove(position).recycle();
        collage.removeSelectionAt(position);
        bitmaps.setValue(b);
    }

    public LiveData<List<Bitmap>> getBitmaps() {
        return bitmaps;
    }

    public LiveData<Throwable> getErrors() {
        return errors;
    }

    public CollageState getCollage() {
        return collage;
    }

    public SingleLiveEvent<Boolean> getLoadingState() {
        return this.loadingState;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        collage = null;
        clearBitmaps();
        errors.setValue(null);
        disposeLoading();
    }

    public boolean hasRecycledBitmaps() {
        List<Bitmap> bitmaps = this.bitmaps.getValue();
        // An empty or missing list counts as nothing recycled.
        if(bitmaps == null || bitmaps.size() == 0) return false;
        for(Bitmap collageBitmap : bitmaps){
            if(collageBitmap.isRecycled()) return true;
        }
        return false;
    }

    /**
     * selects up to three first image items and loads them
     * @param size thumb size
     * @param onSuccess result bitmaps
     * @param onError result error
     */
    protected void loadSelectedThumbs(ThumbSize size, Consumer2<List<Bitmap>> onSuccess, Consumer2<Throwable> onError){
        List<Integer> defaultSelectin = new ArrayList<>(3);

        // At most three items are picked, fewer when spacing is below three; e.g. spacing 2
        // selects the first two images.
        int scape = collage.getSpacing() < 3 ? collage.getSpacing() :  3;
        
        // Non-image items are skipped, so positions need not be consecutive; fewer images than the
        // limit gives a shorter selection.
        for(int i =0; i < collage.getItemCount() && defaultSelectin.size() < scape; i++){
            CollageFile item = (CollageFile) collage.getItems().get(i);
            if(item.isImage()){
                defaultSelectin.add(i);
            }
        }
        collage.clearSelection();
        collage.selectAll(defaultSelectin);
        loadThumbs(defaultSelectin , size, onSuccess, onError);
    }

    /**
     * wraps loadThumbs just for one item
     * @param position position in collage
     * @param size target size
     * @param onSuccess result bitmap 
     * @param onError result error
     */
    protected void loadThumb(int position, ThumbSize size, Consumer2<List<Bitmap>> onSuccess, Consumer2<Throwable> onError){
        List<Integer> positions = new ArrayList<>();
        positions.add(position);
        loadThumbs(positions, size, onSuccess, onError);
    }

    /**
     * 
     * @param positions positions in collage
     * @param size target size
     * @param onSuccess result bitmaps
     * @param onError result error
     */
    protected void loadThumbs(List<Integer> positions, ThumbSize size, Consumer2<List<Bitmap>> onSuccess, Consumer2<Throwable> onError){
        // Positions of non-image items are silently dropped, so the result may hold fewer bitmaps
        // than positions.
        List<CollageFile> files = new ArrayList<>();
        for (Integer position : positions) {
            CollageFile item = (CollageFile) this.collage.getItems().get(position);
            if(item.isImage()){
                files.add(item);
            }
        }
        // Every load is tracked, so all running loads are cancelled in onCleared.
        disposable = thumbLoader
                .load(files, size)
                .doOnSubscribe(var -> System.gc())
                .doOnError(CollageAnalytics::loadBitmapsException)
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(onSuccess, onError);
        loads.add(disposable);
    }
}
