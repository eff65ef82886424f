/*
 * Runs housekeeping each time the platform triggers a sync. onPerformSync works in a fixed order:
 * it cleans the cache, may start trial-related cloud work, reschedules the periodic sync, reports
 * storage figures, purges old logs, may send an active-time report and restarts uploads. Failures
 * in cache cleaning and trial handling are counted in the SyncResult, while the log, report and
 * upload helpers only log theirs.
 */
package app.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.text.format.DateUtils;

import ru.pelraro.cloud.promo.trial.TariffManagerV2;
import ru.pelraro.cloud.promo.trial.TrialManager;
import ru.pelraro.cloud.service.CloudService;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils;
import ru.pelraro.cloud.utils.logstodb.DBL;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

import cleaner.CacheCleaner;

public class CloudSyncAdapter extends AbstractThreadedSyncAdapter {

    private CacheCleaner cacheCleaner = new CacheCleaner();
    private StorageStatsReporter storageStatsReporter = new StorageStatsReporter();

    public CloudSyncAdapter(Context c, boolean autoInitialize) {
        super(c, autoInitialize);
    }

    private void handleTrial(SyncResult syncResult) {
        try {
            // The work runs when the trial start time is unset (zero or below), or when
            // shouldShowTrial is true and at least 604800000 ms have passed since the start. For
            // example, a start eight days ago runs only if shouldShowTrial holds, and a start
            // three days ago never runs.
            if ((TrialManager.shouldShowTrial(getContext()) || TrialManager.getTrialStartTime() <= 0)
                    && (TrialManager.getTrialStartTime() <= 0 ||
                        System.currentTimeMillis() - TrialManager.getTrialStartTime() >= 604800000L)) { // 7 дней
                CloudService.enqueueCloudWork(getContext(), new Intent(getContext(), CloudService.class));
                TariffManagerV2.INSTANCE.refreshIfNeeded("sync_adapter");
                TrialManager.markTrialSynced();
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
        }
    }

    private void purgeOldLogs() {
        try {
            DBL.purgeOldLogs();
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }
    }

    private void reportActiveTime() {
        try {
            DBL.ActiveTimeTotals totals = DBL.getTotals();
            // The ratio is truncated to an integer percentage, so at least 2% active time is
            // required. A zero totalLogTime throws ArithmeticException, which the catch below
            // logs.
            if (totals != null && (int) (totals.totalActiveTime * 100L / totals.totalLogTime) > 1) {
                // Example: 10 minutes active over 4 hours logged gives 4% and clears the
                // three-hour floor, so the report is sent; the same 10 minutes over 2 hours
                // returns here.
                if (totals.totalLogTime < 3 * DateUtils.HOUR_IN_MILLIS) {
                    return;
                }
                DBL.sendActiveTimeReport(getContext());
            }
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }
    }

    private void runUploads() {
        try {
            // All three calls share one try, so if cancelling throws, neither upload is started.
            CloudServiceHelper.cancelAllCopies();

            WorkerUtils.startGeneralUpload(getContext());
            WorkerUtils.startCameraUploadMechanism(getContext());
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        try {
            cacheCleaner.clean(getContext());
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
        }
        handleTrial(syncResult);

        // Runs outside any try block, so an exception here or in reportStorageStats ends
        // onPerformSync before logs are purged and uploads start.
        SyncScheduler.scheduleSync(getContext());

        storageStatsReporter.reportStorageStats(getContext());
        // очищаем старые логи
        purgeOldLogs();
        // отправляем репорт
        reportActiveTime();
        //запускаем загрузки
        runUploads();
    }
}
