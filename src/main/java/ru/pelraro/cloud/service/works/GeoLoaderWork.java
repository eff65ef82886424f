/*
 * Checks whether geo data is available and publishes the outcome to a static LiveData and a static
 * ValueStore that every caller shares. scheduleWork enqueues the job under one unique name. doWork
 * posts loading, blocks on Rx results through futures, and then posts a success or failure value.
 * onStopped cancels the in-flight country request, so the blocking get in doWork ends by exception
 * and the cancel path reports NONE.
 */
package ru.pelraro.cloud.service.works;

import android.content.Context;

import androidx.hilt.work.HiltWorker;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.work.NetworkTypeProvider;
import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import observable.ValueStore;
import outcome.LoadResult;

import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot;
import ru.pelraro.cloud.models.geo.network.MyCountriesResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.presentation.livedata.ContentLiveData;
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.repositories.geo.GeoRepository;
import ru.pelraro.cloud.service.geo.GeoManager;
import ru.pelraro.cloud.utils.Preferences;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

@HiltWorker
public class GeoLoaderWork extends Worker {
    /**
     * The unique work name used by both scheduleWork and cancelWork, so at most one of these jobs
     * is queued at a time.
     */
    private static final String GEO_LOADER_NAME = "GEO_LOADER_NAME";
    private static final String EXTRA_FORCE_UPDATE = "EXTRA_FORCE_UPDATE";
    public enum GeoResult {
        NONE,
        NO_GEO_ACTIVE,
        NO_GEO_DATA,
        GEO_DATA
    }

    /**
     * Static, so values outlive worker instances; the static block seeds both holders with
     * success(NONE).
     */
    private static ForwardingLiveData<GeoResult> geoResultLiveData = new ForwardingLiveData<>();
    private static ValueStore<LoadResult<GeoResult>> geoResultSubject = new ValueStore<>();

    static {
        geoResultLiveData.postValue(LoadResult.success(GeoResult.NONE));
        geoResultSubject.publish(LoadResult.success(GeoResult.NONE));
    }

    private final GeoRepository geoRepository;

    /**
     * Kept so onStopped can cancel the request that doWork is blocked on.
     */
    private Future<MyCountriesResponse> loadingFuture;
    private boolean forceUpdate;

    @AssistedInject
    public GeoLoaderWork(@Assisted Context context, @Assisted WorkerParameters workerParams) {
        super(context, workerParams);
        geoRepository = RepositoryInjection.provideGeoRepository();
        // Without the extra, forceUpdate is false.
        forceUpdate = workerParams.getInputData().getBoolean(EXTRA_FORCE_UPDATE, false);
    }

    public static void cancelWork(Context context) {
        CloudLoggerForJ.cLogT(GeoLoaderWork.class.getName(), () -> "Cancel");
        // Cancelling the unique work stops a running instance, which then reaches onStopped.
        WorkManager.getInstance(context).cancelUniqueWork(GEO_LOADER_NAME);
    }

    @Override
    public Result doWork() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "Work start");
        try {
            postLoading();
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "Work loading");

            // Without force, a positive GeoManager check returns GEO_DATA without asking the
            // server for countries.
            if (!forceUpdate && GeoManager.checkAvailable().toFuture().get()) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "Work available");
                return finishWithResult(GeoResult.GEO_DATA);
            }

            // The future is stored before get, so onStopped can cancel it and make get throw
            // CancellationException.
            loadingFuture = geoRepository.getMyCountries(true).toFuture();
            MyCountriesResponse response = loadingFuture.get();
            if (response.getVisitedCountries() == 0) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "Work no visited countries");
                return finishWithResult(GeoResult.NO_GEO_DATA);
            }
            // GEO_DATA is returned here, and GeoManager's check is started asynchronously.
            if (GallerySnapshot.Companion.getInstance().isGeoAvailable()) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "Work success geo_data");
                GeoManager.checkAvailableAsync();
                return finishWithResult(GeoResult.GEO_DATA);
            }
            // A cancel detected at this point throws CancelException, which is caught below and
            // still ends with success(NONE).
            checkCancelled();
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "Work success no data");
            return finishWithResult(GeoResult.NONE);
        } catch (ExecutionException | InterruptedException e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            // ExecutionException wraps any error of the Rx source, so server errors take this path
            // and fail the work.
            return failWithError(e);
        } catch (CancelException | CancellationException e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }
        // Reached only after a cancel; the work still reports success.
        return finishWithResult(GeoResult.NONE);
    }

    private Result failWithError(Exception e) {
        geoResultLiveData.postValue(LoadResult.error(e));
        geoResultSubject.publish(LoadResult.error(e));
        return Result.failure();
    }

    private Result finishWithResult(GeoResult result) {
        geoResultLiveData.postValue(LoadResult.success(result));
        geoResultSubject.publish(LoadResult.success(result));
        return Result.success();
    }

    public static ContentLiveData<GeoResult> getLiveData() {
        return geoResultLiveData;
    }

    public static ValueStore<LoadResult<GeoResult>> getResultSubject() {
        return geoResultSubject;
    }

    private static Constraints buildConstraints() {
        NetworkTypeProvider networkTypeProvider = NetworkTypeProvider.INSTANCE;
        return new Constraints.Builder()
                .setRequiredNetworkType(networkTypeProvider.getDefaultNetworkType())
                .build();
    }

    private void postLoading() {
        geoResultLiveData.postValue(LoadResult.loading());
        geoResultSubject.publish(LoadResult.loading());
    }

    private void cancelFuture(Future future) {
        if (future != null) {
            future.cancel(true);
        }
    }

    private void checkCancelled() throws CancelException {
        try {
            // Any exception from the lookup is also treated as a cancel.
            if (WorkManager.getInstance().getWorkInfoById(getId()).get().getState() == WorkInfo.State.CANCELLED) {
                throw new CancelException();
            }
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            throw new CancelException();
        }
    }

    public static void scheduleWork(boolean force) {
        CloudLoggerForJ.cLogT(GeoLoaderWork.class.getName(), () -> "[GeoLoaderWork] Init start");
        Preferences preferences = Preferences.getInstance();
        // Nothing is enqueued for an unauthorized user.
        if (!preferences.isAuthorized()) {
            CloudLoggerForJ.cLogT(GeoLoaderWork.class.getName(), () -> "[GeoLoaderWork] No start auth = " + preferences.isAuthorized());
            return;
        }
        Data.Builder data = new Data.Builder();
        data.putBoolean(EXTRA_FORCE_UPDATE, force);
        // The request uses the provider's network type as a constraint and exponential backoff
        // starting at 10 minutes.
        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(GeoLoaderWork.class)
                        .setConstraints(buildConstraints())
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.MINUTES)
                        .setInputData(data.build())
                        .build();
        // KEEP leaves an unfinished job with this name in place, so a force value passed while one
        // exists is dropped.
        WorkManager.getInstance().beginUniqueWork(GEO_LOADER_NAME,
                ExistingWorkPolicy.KEEP, request).enqueue();
        CloudLoggerForJ.cLogT(GeoLoaderWork.class.getName(), () -> "[GeoLoaderWork] Init start send");

    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Interrupts the running request; clearing the field keeps a later stop from cancelling it
        // again.
        cancelFuture(loadingFuture);
        loadingFuture = null;
    }
}
