/*
 * Runs a WorkManager job that syncs remote configuration and maps each outcome to a work Result.
 * createWork returns a Single whose subscriber calls AppInitHelper.awaitInit and gets the
 * RemoteConfigManager from RepositoryInjection. It then builds fallback params from the JSON held
 * by RemoteParams, or from RemoteConfigMapper defaults when that JSON is empty. If Preferences has
 * remote config disabled, the job succeeds without syncing; otherwise it syncs and marks the sync
 * in Preferences. A cancellation or an authentication failure asks for a retry, and the
 * authentication case also logs the user out; any other exception fails the Single.
 */
package ru.pelraro.cloud.remoteconfig.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import app.hilt.entry.EarlyEntryPoints;

import json.GsonProvider;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.di.module.data.RepoBindsEntryPoint;
import ru.pelraro.cloud.net.exceptions.CloudAuthenticationException;
import ru.pelraro.cloud.remoteconfig.RemoteConfigManager;
import ru.pelraro.cloud.remoteconfig.RemoteConfigMapper;
import ru.pelraro.cloud.remoteconfig.RemoteConfigParams;
import ru.pelraro.cloud.remoteconfig.util.RcCancelException;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.ui.views.AppInitHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLogger;

public final class RemoteConfigWorker extends RxWorker {

    public RemoteConfigWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Emits only while the subscription is live, because RxJava forwards onError from a disposed
     * SingleEmitter to the global RxJavaPlugins error handler; a failure that arrives after the
     * work was stopped is dropped here.
     */
    private static void emitError(final SingleEmitter<Result> emitter, Exception ex) {
        if (!emitter.isDisposed()) {
            emitter.onError(ex);
        }
    }

    /**
     * Same guard for results: once the Single is disposed, the Result is discarded.
     */
    private static void emitResult(final SingleEmitter<Result> emitter, Result result) {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(result);
        }
    }

    @Override
    public Single<Result> createWork() {
        return Single.create(new SingleOnSubscribe<Result>() {
            @Override
            public void subscribe(SingleEmitter<Result> emitter) throws Exception {
                // Runs before the repository lookup, which reads RepositoryInjection's static
                // context and entry points. Both calls sit outside the try, so anything they throw
                // leaves subscribe, and Single.create turns it into onError without the analytics
                // report.
                AppInitHelper.awaitInit(5000L);
                RemoteConfigManager remoteConfigManager = RepositoryInjection.getRemoteConfigRepository();
                try {
                    RemoteParams remoteParams = RemoteParams.getInstance();
                    String remoteConfigJson = remoteParams.getRemoteConfigJson();
                    RemoteConfigParams defaultRemoteConfigParams;
                    // For example, an empty stored JSON string uses
                    // RemoteConfigMapper.getDefaultParams() and a non-empty one is parsed with
                    // Gson; an exception thrown while parsing lands in the generic catch.
                    if (TextUtils.isEmpty(remoteConfigJson)) {
                        defaultRemoteConfigParams = RemoteConfigMapper.getDefaultParams();
                    } else {
                        defaultRemoteConfigParams = GsonProvider.fromJson(remoteConfigJson, RemoteConfigParams.class);
                    }
                    Preferences preferences = Preferences.getInstance();
                    // The defaults are built before this check, so a parsing error still fails the
                    // job even when remote config is disabled. When disabled, the job reports
                    // success and neither syncs nor marks a sync.
                    if (!preferences.isRemoteConfigEnabled()) {
                        emitResult(emitter, ListenableWorker.Result.success());
                        return;
                    }

                    // The cancellation is derived from this subscription's emitter.
                    // markRemoteConfigSynced runs only if sync returns normally.
                    remoteConfigManager.sync(defaultRemoteConfigParams, RemoteConfigMapper.createWeakCancellation(emitter));
                    preferences.markRemoteConfigSynced();
                } catch (RcCancelException e) {
                    CloudLogger.logDebug("", null, false, () -> e.toString());
                    Analytics analytics = Analytics.getInstance();
                    analytics.sendDataToHockeyAppAsCrash("RemoteConfig", "Cancel work job", e.getMessage());
                    emitResult(emitter, ListenableWorker.Result.retry());
                    return;
                } catch (CloudAuthenticationException e) {
                    CloudLogger.logDebug("", null, false, () -> e.toString());
                    Analytics analytics = Analytics.getInstance();
                    analytics.sendDataToHockeyAppAsCrash("RemoteConfig", "Auth token exception", e.getMessage());
                    EarlyEntryPoints.get(getApplicationContext(), RepoBindsEntryPoint.class).provideMainRepositoryImpl()
                            .logout("RemoteConfigWorker");
                    emitResult(emitter, ListenableWorker.Result.retry());
                    return;
                } catch (Exception e) {
                    CloudLogger.logDebug("", null, false, () -> e.toString());
                    Analytics analytics = Analytics.getInstance();
                    analytics.sendDataToHockeyAppAsCrash("RemoteConfig", "Exception in worker", e.getMessage());
                    emitError(emitter, e);
                    return;
                }

                // Reached only after sync and markRemoteConfigSynced both complete.
                emitter.onSuccess(Result.success());
            }
        });
    }
}
