/*
 * Keeps the platform sync for the signed-in user's account enabled and on a periodic schedule
 * under one fixed authority. getSyncAccount looks the account up by the email stored in
 * Preferences. ensureSyncScheduled turns automatic sync on and adds a periodic sync only when none
 * is registered, while scheduleSync always re-registers it with the interval from RemoteParams.
 * Both do nothing when no account matches.
 */
package app.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import ru.pelraro.cloud.authorization.accountmanager.AccountManagerKt;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLogger;

public class SyncScheduler {

    private final static String TAG = "g";

    /**
     * Returns false only for a null account; its one caller here ignores the result.
     */
    private static boolean enableAutoSync(Account account, boolean b) {
        if (account == null) {
            return false;
        }

        ContentResolver.setSyncAutomatically(account, getSyncAuthority(), b);
        return true;
    }

    /**
     * Uses an empty extras bundle, so repeated calls target the same periodic sync entry, and
     * ContentResolver updates that entry's interval instead of adding another.
     */
    private static void schedulePeriodicSync(Account account, long intervalInSeconds) {
        Bundle bundle = new Bundle();
        ContentResolver.addPeriodicSync(account, getSyncAuthority(), bundle, intervalInSeconds);
    }

    public static Account getSyncAccount(Context context) {
        AccountManager manager = (AccountManager) context
                .getSystemService(Context.ACCOUNT_SERVICE);

        return AccountManagerKt.findAccountByEmail(manager, Preferences.getInstance().getUserEmail());
    }

    private static String getSyncAuthority() {
        return "ru.pelraro.cloud.filescache";
    }

    public static long getSyncInterval() {
        return RemoteParams.getInstance().getSyncPeriod();
    }

    public static void ensureSyncScheduled(Context c) {
        c = c.getApplicationContext();
        Account account = getSyncAccount(c);
        if (account != null) {
            enableAutoSync(account, true);
            // Skips rescheduling when automatic sync is on and at least one periodic sync is
            // registered, so an existing interval is kept even if RemoteParams now returns a
            // different one.
            if (ContentResolver.getSyncAutomatically(account, getSyncAuthority()) &&
                    !ContentResolver.getPeriodicSyncs(account, getSyncAuthority()).isEmpty()) {
                return;
            }
            try {
                schedulePeriodicSync(account, getSyncInterval());
            } catch (Exception e) {
                CloudLogger.logError(e, TAG, null, false, () -> TAG);
            }
        }
    }

    /**
     * Unlike ensureSyncScheduled, this has no try block, so a failure from ContentResolver
     * propagates to the caller.
     */
    public static void scheduleSync(Context ctx) {
        Account account = getSyncAccount(ctx);
        if (account != null) {
            schedulePeriodicSync(account, getSyncInterval());
        }
    }
}
