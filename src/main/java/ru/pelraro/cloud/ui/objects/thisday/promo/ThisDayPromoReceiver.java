/*
 * Handles the close and open actions of the This Day info block and push: each action updates the
 * shared ThisDayPromoLogic state and saves it, and the open actions also launch the This Day
 * screen. onReceive keeps the broadcast alive with goAsync, loads the promo state first if needed,
 * then runs the action handler, and the pending result is finished on success and on error.
 */
package ru.pelraro.cloud.ui.objects.thisday.promo;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.Completable;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.models.thisday.ThisDayItem;
import ru.pelraro.cloud.ui.objects.base.BaseHeaderActivity;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.utils.SchedulerProvider;

import notifications.ThisDayNotifier;

public class ThisDayPromoReceiver extends BroadcastReceiver {

    private void handleAction(Context context, String action, ThisDayItem item) {
        switch (action) {
            case "ru.pelraro.cloud.ACTION_CLOSE_THIS_DAY_INFO_BLOCK": {
                ThisDayNotifier.cancel(context);
                Analytics.getInstance().trackThisDayInfoBlock(false);
                // With a live time of 0, isInLiveWindow stays false until a new time is set.
                ThisDayPromoLogic.INSTANCE.setLiveTime(0);
                ThisDayPromoLogic.INSTANCE.registerNoOpen();
                // The save is queued after the changes above it, so it captures them.
                ThisDayPromoLogic.INSTANCE.save(context, false);
                break;
            }
            case "ru.pelraro.cloud.ACTION_OPEN_THIS_DAY_INFO_BLOCK": {
                ThisDayNotifier.cancel(context);
                Analytics.getInstance().trackThisDayInfoBlock(true);
                ThisDayPromoLogic.INSTANCE.onPromoOpened();
                ThisDayPromoLogic.INSTANCE.save(context, false);
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // activity.
                Intent intent = BaseHeaderActivity.createThisDayIntent(context, item, "day_in_history", "day_in_history_infoblock");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
            case "ru.pelraro.cloud.ACTION_CLOSE_THIS_DAY_PUSH": {
                Analytics.getInstance().trackThisDayPush(false);
                ThisDayPromoLogic.INSTANCE.registerNoOpen();
                ThisDayPromoLogic.INSTANCE.save(context, false);
                break;
            }
            case "ru.pelraro.cloud.ACTION_OPEN_THIS_DAY_PUSH": {
                Analytics.getInstance().trackThisDayPush(true);
                ThisDayPromoLogic.INSTANCE.onPromoOpened();
                // wait true writes the record on this thread before the screen is opened.
                ThisDayPromoLogic.INSTANCE.save(context, true);
                // общий случай с открытием this day по конкретному item
                final Intent intentActivity = BaseHeaderActivity.createThisDayIntent(context, item, "day_in_history", "day_in_history_push");
                // This intent is built only for its extras; without extras nothing is launched,
                // and the return still reaches the finally that finishes the broadcast.
                if (intentActivity == null || intentActivity.getExtras() == null) {
                    return;
                }
                final Intent intent = new Intent(context, MainActivity.class);
                intent.setAction("ru.pelraro.cloud.ACTION_OPEN_THIS_DAY_ALBUM");
                intent.putExtras(intentActivity.getExtras());
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent with this action, target
                // and request code 0, so old extras are not reused; a cancelled send is ignored.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException ignored) {
                }
                break;
            }
        }
    }

    private static void ensureLoaded(Context context) throws Exception {
        final ThisDayPromoLogic logic = ThisDayPromoLogic.INSTANCE;
        if (!logic.isLoaded()) {
            // wait true makes the load finish on this thread, so the state is in place before the
            // handler runs.
            logic.load(context, true);
        }
    }

    private void handleActionAsync(Context context, String action, ThisDayItem item, PendingResult pendingResult) throws Exception {
        try {
            handleAction(context, action, item);
        } finally {
            // finally finishes the broadcast even when the handler throws or returns early.
            pendingResult.finish();
        }
    }

    private static void finishOnError(PendingResult pendingResult, Throwable throwable) throws Exception {
        Exception error = (Exception) throwable;
        // The error goes no further; only the broadcast is finished.
        pendingResult.finish();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Broadcasts without an action are dropped before goAsync, so no pending result is left
        // open.
        if (action == null) {
            return;
        }
        final ThisDayItem item = (ThisDayItem) intent.getSerializableExtra("EXTRA_VALUE");
        final PendingResult pendingResult = this.goAsync();
        // ensureLoaded goes first along with the io and main-thread schedulers, then
        // handleActionAsync or finishOnError; both of those call pendingResult.finish.
        Completable.w(() -> ensureLoaded(context))
                .K(SchedulerProvider.io())
                .B(SchedulerProvider.mainThread())
                .I(() -> handleActionAsync(context, action, item, pendingResult), t -> finishOnError(pendingResult, t));
    }
}
