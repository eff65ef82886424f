/*
 * Runs copy, delete, download, save-to-device and upload operations through DeepLinkRepository and
 * publishes their progress and final outcome to the UI as LiveData. Each public operation
 * subscribes to a repository stream, and an anonymous Observer remembers the last progress item
 * and turns every event into a LoadResult posted to that operation's SingleResultLiveData. Every
 * subscription goes into one shared CompositeDisposable, and almost every operation clears it
 * first. Starting any operation therefore cancels whatever was running before, including the quota
 * subscription from subscribeToUpdates. The single-item variants wrap a CloudMediaItem with
 * buildDeepLinkObject and hand it to the list variants on a computation thread.
 */
package ru.pelraro.cloud.presentation.global;

import download.DownloadProgressState;
import transfer.DownloadRequest;

import app.sharing.params.SharingAsFileParams;
import app.sharing.params.SharingParams;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import outcome.LoadResult;
import deeplink.DeeplinkCopyRequest;
import deeplink.DeeplinkRequest;
import ru.pelraro.cloud.models.copy.ProgressCopyResult;
import ru.pelraro.cloud.models.deeplink.DeepLinkDelete;
import ru.pelraro.cloud.models.deeplink.DeepLinkObject;
import ru.pelraro.cloud.models.deeplink.DeepLinkUpload;
import ru.pelraro.cloud.models.deeplink.TypeDeepLinkObject;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.presentation.livedata.SingleResultLiveData;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.repositories.deeplink.DeepLinkRepository;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.RxSchedulers;
import storage.AddressBookStorage;

import team.vk.sharing.api.analytics.SharingAnalytics;
import team.vk.sharing.api.analytics.enums.SharingPlace;
import team.vk.sharing.api.analytics.enums.SharingSource;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class OperationViewModel extends AndroidViewModel {

    /**
     * Shared by every operation and by the quota subscription; clear() cancels them all but keeps
     * the set usable, while dispose() in onCleared makes any later add dispose its argument at
     * once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private SingleResultLiveData<ProgressCopyResult> copyResult = new SingleResultLiveData<>();
    private SingleResultLiveData<DownloadProgressState<DownloadRequest>> saveResult = new SingleResultLiveData<>();
    private SingleResultLiveData<DownloadProgressState<DownloadRequest>> downloadResult = new SingleResultLiveData<>();
    private SingleResultLiveData<DeepLinkUpload.PrepareProgress> uploadProgress = new SingleResultLiveData<>();
    private SingleResultLiveData<DeepLinkDelete.Result> deleteResult = new SingleResultLiveData<>();
    /**
     * Used only by downloadItems, together with sharingSource and sharingPlace, to log sharing
     * analytics.
     */
    private SharingAnalytics sharingAnalytics;
    private SharingSource sharingSource;
    private SharingPlace sharingPlace;

    /**
     * Holds the latest quota state from subscribeToUpdates, or AddressBookStorage.defaultState()
     * after a quota error.
     */
    private MutableLiveData<AddressBookStorage.ThumbListener> operationState = new MutableLiveData<>();

    private MutableLiveData<folderupdates.FolderUpdates.Update> folderUpdates = new MutableLiveData<>();

    private DeepLinkRepository deepLinkRepository;

    public OperationViewModel(@NonNull Application application, SharingAnalytics sharingAnalytics, SharingSource sharingSource, SharingPlace sharingPlace) {
        super(application);

        this.deepLinkRepository = RepositoryInjection.getDeepLinkRepository();
        this.sharingAnalytics = sharingAnalytics;
        this.sharingSource = sharingSource;
        this.sharingPlace = sharingPlace;

    }

    /**
     * Cancels every running operation, not one in particular, because all of them share a single
     * disposable set.
     */
    public void clearDisposables() {
        disposables.clear();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    /**
     * Observer callbacks arrive on a computation thread, so results go out with postValue. The
     * last progress item is kept so that onComplete can report it as the success payload; a stream
     * that completes without any progress posts success with null.
     */
    public void copyItems(final String targetFolder, final int type, final List<DeepLinkObject> items) {
        disposables.clear();
        deepLinkRepository
                .observeCopyProgress(new DeeplinkCopyRequest(targetFolder, items, type))
                .subscribeOn(RxSchedulers.computation())
                .subscribe(new Observer<ProgressCopyResult>() {

                    private ProgressCopyResult result;

                    @Override
                    public void onNext(ProgressCopyResult progressCopyResult) {
                        result = progressCopyResult;
                        copyResult.postValue(LoadResult.progressWithData(result));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                        copyResult.postValue(LoadResult.success(result));
                    }

                    @Override
                    public void onError(Throwable e) {
                        copyResult.postValue(LoadResult.error((Exception) e));
                    }
                });
    }

    /**
     * The Completable only moves buildDeepLinkObject and the copyItems call off the caller's
     * thread. copyItems clears the set again from that thread before subscribing, so the
     * subscription it adds in onSubscribe is the one a later clear cancels. Type 0 is passed for
     * the single item.
     */
    public void copyItem(String parent, CloudMediaItem item) {
        disposables.clear();
        Disposable disposable = Completable.fromAction(() ->
                copyItems(parent, 0, Collections.singletonList(buildDeepLinkObject(item)))
        ).subscribeOn(RxSchedulers.computation())
                .subscribe();
        disposables.add(disposable);
    }

    /**
     * flatMap starts the deletions of all files without waiting for one to finish, and results
     * come back on the main thread, so setValue is used. One Result, created from the whole list,
     * is updated with each file's Progress. For three files where the second is access-denied, it
     * receives progress codes 1, 3 and 1 in completion order and then success; a
     * NoNetworkException ends the stream and posts the error together with the partial Result.
     */
    public void deleteFiles(final List<DeepLinkDelete.File> items) {
        disposables.clear();
        Observable.fromIterable(items)
                .flatMap(deepLinkDelete -> deleteFile(deepLinkDelete))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Observer<DeepLinkDelete.Progress>() {

            private final DeepLinkDelete.Result result = DeepLinkDelete.Result.create(items);

            @Override
            public void onNext(DeepLinkDelete.Progress progress) {
                result.setProgress(progress);
                deleteResult.setValue(LoadResult.progressWithData(result));
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
                // Posts the empty Result before the first deletion finishes, so observers can show
                // all files as pending.
                deleteResult.setValue(LoadResult.progressWithData(result));
            }

            @Override
            public void onComplete() {
                deleteResult.setValue(LoadResult.success(result));
            }

            @Override
            public void onError(Throwable e) {
                deleteResult.setValue(LoadResult.errorWithData((Exception) e, result));
            }
        });
    }

    // A missing network aborts the whole deletion; any other failure is reported for the single file.
    private ObservableSource deleteFile(DeepLinkDelete.File fileForDelete) throws Exception {
        return deepLinkRepository.deleteLink(fileForDelete.getPath())
                .toSingleDefault(DeepLinkDelete.Progress.create(fileForDelete, 1))
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof NoNetworkException) {
                        return Single.error(throwable);
                    } else if (throwable instanceof DeepLinkDelete.AccessDeniedException) {
                        return Single.just(DeepLinkDelete.Progress.create(fileForDelete, 3));
                    } else {
                        return Single.just(DeepLinkDelete.Progress.create(fileForDelete, 2));
                    }
                })
                .toObservable();
    }


    /**
     * Changes to the open folder's listing. No operation of this view model posts one, so the
     * LiveData never gets a value and its observers are not called.
     */
    public LiveData<folderupdates.FolderUpdates.Update> getFolderUpdates() {
        return folderUpdates;
    }

    public LiveData<AddressBookStorage.ThumbListener> getOperationState(){
        return operationState;
    }

    public SingleResultLiveData<ProgressCopyResult> getCopyProgress(){
        return copyResult;
    }

    public SingleResultLiveData<DeepLinkDelete.Result> getDeleteResult(){
        return deleteResult;
    }

    public SingleResultLiveData<DeepLinkUpload.PrepareProgress> getUploadProgress(){
        return uploadProgress;
    }

    public SingleResultLiveData<DownloadProgressState<DownloadRequest>> getSaveResult(){
        return saveResult;
    }

    public SingleResultLiveData<DownloadProgressState<DownloadRequest>> getDownloadResult(){
        return downloadResult;
    }

    /**
     * Each call builds a new LiveData. LiveDataReactiveStreams subscribes to the publisher while
     * the LiveData has active observers and cancels when it loses them, so this stream is outside
     * the disposable set and is never cleared by other operations.
     */
    public LiveData<DeepLinkUpload.PrepareProgress> getPrepareProgress(String deeplink){
        return LiveDataReactiveStreams.fromPublisher(deepLinkRepository.observePrepareProgress(deeplink));
    }

    /**
     * Called on the main thread because of observeOn in subscribeToUpdates, which is why setValue
     * is allowed here.
     */
    private void postOperationState(AddressBookStorage.ThumbListener state) throws Exception {
        operationState.setValue(state);
    }

    /**
     * Drops the throwable and falls back to the default state, so observers never see a quota
     * error directly.
     */
    private void postOperationError(Throwable throwable) throws Exception {
        operationState.setValue(AddressBookStorage.defaultState());
    }

    /**
     * Adds to the set without clearing it first, but the next operation that clears the set also
     * stops this quota subscription.
     */
    public void subscribeToUpdates() {
        disposables.add(deepLinkRepository
                .getQuota()
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::postOperationState, this::postOperationError));
    }

    /**
     * Two analytics events are logged before the download starts. For three items the
     * multiple-items flag is true and the file count is 3L; for one item the flag is false and the
     * count is 1L. The DeeplinkRequest has a null parent, unlike saveItemsToDevice, and results go
     * to downloadResult instead of saveResult.
     */
    public void downloadItems(final int type, final List<DeepLinkObject> items) {
        SharingParams sharingParams = new SharingParams(
                sharingSource.toString(),
                sharingPlace,
                items.size() > 1,
                Preferences.getInstance().getUserEmail()
        );
        sharingAnalytics.logShareError(sharingParams);
        SharingAsFileParams sharingAsFileParams = new SharingAsFileParams(
                sharingSource.toString(),
                sharingPlace,
                Preferences.getInstance().getUserEmail(),
                (long) items.size()
        );
        sharingAnalytics.logShareResult(sharingAsFileParams);
        disposables.clear();
        deepLinkRepository.observeEvents(new DeeplinkRequest(null, items, type))
                .subscribeOn(RxSchedulers.computation())
                .subscribe(new Observer<DownloadProgressState<DownloadRequest>>() {

                    private DownloadProgressState<DownloadRequest> result;

                    @Override
                    public void onNext(DownloadProgressState<DownloadRequest> progressState) {
                        result = progressState;
                        downloadResult.postValue(LoadResult.progressWithData(result));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                        downloadResult.postValue(LoadResult.success(result));
                    }

                    @Override
                    public void onError(Throwable e) {
                        downloadResult.postValue(LoadResult.error((Exception) e));
                    }
                });
    }

    /**
     * Same pattern as copyItem: a computation-thread Completable builds the item and calls
     * downloadItems, which clears the set again before subscribing.
     */
    public void downloadItem(CloudMediaItem item) {
        disposables.clear();
        Disposable disposable = Completable.fromAction(() ->
                downloadItems(0, Collections.singletonList(buildDeepLinkObject(item)))
        ).subscribeOn(RxSchedulers.computation())
                .subscribe();
        disposables.add(disposable);
    }

    /**
     * Uses the same repository stream as downloadItems but passes the target parent, logs no
     * analytics and posts to saveResult. Observer callbacks run on a computation thread, hence
     * postValue.
     */
    public void saveItemsToDevice(final String parent, final int type, final List<DeepLinkObject> items) {
        CloudLoggerForJ.cLogT(this.getClass().getName(),() -> "saveToDevice1");
        disposables.clear();
        deepLinkRepository.observeEvents(new DeeplinkRequest(parent, items, type))
                .subscribeOn(RxSchedulers.computation())
                .subscribe(new Observer<DownloadProgressState<DownloadRequest>>() {

                    private DownloadProgressState<DownloadRequest> result;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(DownloadProgressState<DownloadRequest> progressState) {
                        CloudLoggerForJ.cLogT(this.getClass().getName(),()->"saveToDevice1 onNext");
                        result = progressState;
                        saveResult.postValue(LoadResult.progressWithData(result));
                    }

                    @Override
                    public void onComplete() {
                        CloudLoggerForJ.cLogT(this.getClass().getName(),()->"saveToDevice1 onComplete");
                        saveResult.postValue(LoadResult.success(result));
                    }

                    @Override
                    public void onError(Throwable e) {
                        CloudLoggerForJ.cLogT(this.getClass().getName(),()->"saveToDevice1 onError");

                        CloudLoggerForJ.cLogT(this.getClass().getName(),()->e.toString());
                        saveResult.postValue(LoadResult.error((Exception) e));
                    }
                });
    }

    /**
     * Clears the set on the caller's thread, then saveItemsToDevice clears it again from the
     * computation thread before it starts the save subscription.
     */
    public void saveItemToDevice(String parent, CloudMediaItem item) {
        CloudLoggerForJ.cLogT(this.getClass().getName(),()->"saveToDevice start");

        disposables.clear();
        CloudLoggerForJ.cLogT(this.getClass().getName(),()->"saveToDevice  01");

        Disposable disposable = Completable.fromAction(() -> {
            CloudLoggerForJ.cLogT(this.getClass().getName(),()->"saveToDevice  run");

            saveItemsToDevice(parent, 0, Collections.singletonList(buildDeepLinkObject(item)));
        })
                .subscribeOn(RxSchedulers.computation())
                .subscribe();
        disposables.add(disposable);
        CloudLoggerForJ.cLogT(this.getClass().getName(),()->"saveToDevice  end");

    }

    /**
     * Subscribes on an io thread and delivers batches on the main thread. The last PrepareProgress
     * shown is kept as the payload of the success result.
     */
    public void uploadFiles(String token, String source, String target, List<Uri> uris) {
        disposables.clear();
        // Progress updates are collected in 500 ms batches; only the latest one of a batch is published.
        deepLinkRepository.prepareUpload(token, source, target, uris)
                .buffer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Observer<List<DeepLinkUpload.PrepareProgress>>(){

                    private DeepLinkUpload.PrepareProgress result;

                    @Override
                    public void onNext(List<DeepLinkUpload.PrepareProgress> prepareProgresses) {
                        // buffer emits a list for every 500 ms window even when nothing arrived,
                        // so empty batches are skipped. If a window holds seven updates, only the
                        // seventh is posted; if none ever arrive, success carries null.
                        if(prepareProgresses.size() > 0){
                            DeepLinkUpload.PrepareProgress progress = prepareProgresses.get(prepareProgresses.size() - 1);
                            CloudLoggerForJ.cLogT(this.getClass().getName(),()->"OperationViewModel " + progress.getActiveIndex() + " from " + progress.getTotal());
                            result = progress;
                            uploadProgress.postValue(LoadResult.progressWithData(result));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                        uploadProgress.postValue(LoadResult.success(result));
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadProgress.postValue(LoadResult.error((Exception) e));
                    }
                });
    }

    /**
     * Like the other clear methods below, this clears the one shared set, so it cancels every
     * running operation, not only copies.
     */
    public void clearCopyDisposables() {
        disposables.clear();
    }

    public void clearDeleteDisposables() {
        disposables.clear();
    }

    public void clearUploadDisposables() {
        disposables.clear();
    }

    public void clearSaveDisposables() {
        disposables.clear();
    }

    /**
     * Copies parent, name, MIME type, modification time and size from the item. isSingleFile is
     * true only when the item is a CloudMediaItemDeepLink whose isDeepLink() returns true. The
     * type is TypeDeepLinkObject.d when FileStateCodes.isSystemState accepts the MIME type, and
     * TypeDeepLinkObject.f otherwise.
     */
    private DeepLinkObject buildDeepLinkObject(CloudMediaItem item) {
        DeepLinkObject deepLinkObject = new DeepLinkObject();
        deepLinkObject.setParent(item.parent);
        deepLinkObject.setName(item.name);
        deepLinkObject.fileMimeType = item.mimeType;
        deepLinkObject.setTime(item.modifiedTime);
        deepLinkObject.setSize(item.size);
        deepLinkObject.isSingleFile = (item instanceof CloudMediaItemDeepLink)
                && ((CloudMediaItemDeepLink) item).isDeepLink();
        deepLinkObject.setType(FileStateCodes.isSystemState(item.mimeType) ?
                TypeDeepLinkObject.d : TypeDeepLinkObject.f);
        return deepLinkObject;
    }

    /**
     * Passes the application, analytics and sharing context into the view model constructor, which
     * NewInstanceFactory's no-argument path cannot do.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private Application application;
        private SharingAnalytics analytics;
        private SharingSource source;
        private SharingPlace place;

        public Factory(Application application, SharingAnalytics analytics, SharingSource source, SharingPlace place) {
            this.application = application;
            this.analytics = analytics;
            this.source = source;
            this.place = place;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is not checked: every request builds an OperationViewModel, and the
            // unchecked cast is correct only when that class is asked for.
            return (T)new OperationViewModel(application, analytics, source, place);
        }
    }


}
