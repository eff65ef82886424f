/*
 * Handles the install broadcast that carries a referrer. The same intent is first passed to two
 * third-party campaign receivers. The referrer is then reported to Analytics, and an mt_deeplink
 * target on a host ending in cloud.pelraro.ru opens a matching screen through openDeepLink. A null
 * referrer, or one without that prefix, goes to openFromMailApp instead. Each stage has its own
 * catch that only logs.
 */
package ru.pelraro.cloud.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.appsflyer.SingleInstallBroadcastReceiver;
import com.my.tracker.campaign.CampaignReceiver;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

import logging.AppLog;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.deeplink.DeepLinkActivity;
import ru.pelraro.cloud.ui.views.MainActivity;

public class InstallTrackerReceiver extends BroadcastReceiver {

    /**
     * Percent-decodes the whole referrer and parses it as a URI. Returns true only after starting
     * MainActivity for a link that DeeplinkResolver accepts, with BUNDLE_OPEN_TO_INSTALL set to
     * true; returns false otherwise.
     */
    private boolean openFromMailApp(Context context, String referer) {
        String referrerDecoded = Uri.decode(referer);
        AppLog.logger.info(this, "[REFERRER] referrer decode: " + referrerDecoded);
        Uri data = Uri.parse(referrerDecoded);
        if (ru.pelraro.cloud.ui.outerlink.deeplink.DeeplinkResolver.isMailAppLink(data)) {
            AppLog.logger.info(this, "[OPEN_FROM_MAIL_APP] path is " + data.getPath());
            Analytics.onOpenFromMailApp(data.getLastPathSegment());
            Intent intent = new Intent(Intent.ACTION_VIEW, data);
            intent.putExtra("BUNDLE_OPEN_TO_INSTALL", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, MainActivity.class);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Starts activityClass to view data in a new task once OuterLinkIntents.markAsOuterLink has
     * tagged the intent. All four path branches in onReceive go through here.
     */
    private void openDeepLink(@NonNull Context context, @NonNull Uri data,
                              @NonNull Class activityClass) {
        Intent intent = new Intent(Intent.ACTION_VIEW, data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, activityClass);
        ru.pelraro.cloud.ui.outerlink.OuterLinkIntents.markAsOuterLink(intent);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Each third-party receiver sits in its own try block, so an exception from one still lets
        // the other receiver and the referrer handling run.
        try {
            new CampaignReceiver().onReceive(context, intent);
        } catch (Exception e) {
            AppLog.logger.error(e);
        }

        try {
            new SingleInstallBroadcastReceiver().onReceive(context, intent);
        } catch (Exception e) {
            AppLog.logger.error(e);
        }

        try {
            AppLog.logger.info(this, "[REFERRER] Received install intent");
            final String referrer = intent.getStringExtra("referrer");
            AppLog.logger.info(this, "[REFERRER] Received install referrer " + referrer);
            //Поле referrer содержит строку вида mt_deeplink=%targetUrl_encoded%&mt_click_id=...

            if (referrer != null) {
                AppLog.logger.info(this, "[REFERRER] Send On.IntentReferre.Received event");
                // The analytics report is wrapped in a Callable and passed to io.reactivex.w_2.E,
                // and S() is then called on the result. The Callable returns 0 only to satisfy its
                // Integer type.
                io.reactivex.w_2.E(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        Analytics.getInstance().onInstallReferrerReceived(referrer);
                        return 0;
                    }
                }).S();
            }


            // The prefix test ignores case, but substring(12) cuts the original string, 12 being
            // the length of "mt_deeplink=".
            if (referrer != null && referrer.toLowerCase().startsWith("mt_deeplink=")) {
                String uriString = referrer.substring(12);
                AppLog.logger.info(this, "[REFERRER] uriString = " + uriString);
                int end = uriString.indexOf("&mt_click_id=");
                if(end > -1){
                    uriString = uriString.substring(0, end);
                }
                uriString = URLDecoder.decode(uriString);
                AppLog.logger.info(this, "[REFERRER] uriString decoded = " + uriString);
                Uri uri = Uri.parse(uriString);
                String host = uri.getHost();
                // A target without a host, such as a bare path, ends the handling here and opens
                // no screen.
                if (host == null) {
                    AppLog.logger.info(this, "[REFERRER] host == null. End.");
                    return;
                }

                // This is a suffix match, so any host ending in "cloud.pelraro.ru", including
                // subdomains, passes this check.
                if (!host.toLowerCase().endsWith("cloud.pelraro.ru")) {
                    return;
                }
                AppLog.logger.info(this, "[REFERRER] host = " + host + " OK");

                String path = uri.getPath();

                // path_shared_incoming and path_promocodes must match the whole path, ignoring
                // case. path_public only has to prefix the lower-cased path, so that resource
                // value must itself be lower case to ever match. Public links open
                // DeepLinkActivity and the rest open MainActivity. A path matching none of these
                // opens nothing.
                if (path != null) {
                    AppLog.logger.info(this, "[REFERRER] path = " + path + " OK");
                    AppLog.logger.info(this, "[REFERRER] uriString decoded = " + uriString);
                    if (path.equalsIgnoreCase(context.getString(R.string.path_shared_incoming))) {
                        AppLog.logger.info(this, "[REFERRER] path is " + context.getString(R.string.path_shared_incoming));
                        openDeepLink(context, uri, MainActivity.class);
                    } else if (path.toLowerCase().startsWith(context.getString(R.string.path_public))) {
                        AppLog.logger.info(this, "[REFERRER] path is " + context.getString(R.string.path_public));
                        openDeepLink(context, uri, DeepLinkActivity.class);
                    } else if (path.equalsIgnoreCase(context.getString(R.string.path_promocodes))) {
                        AppLog.logger.info(this, "[REFERRER] path is " + context.getString(R.string.path_promocodes));
                        openDeepLink(context, uri, MainActivity.class);
                    } else if (new ru.pelraro.cloud.ui.outerlink.deeplink.TariffsDeeplinkMatcher(context).matches(null, uri)) {
                        AppLog.logger.info(this, "[REFERRER] path is /tariffs");
                        openDeepLink(context, uri, MainActivity.class);
                    }
                }
            } else {
                // Reached for a null referrer as well as for one without the mt_deeplink= prefix.
                // Any exception thrown from here lands in the catch below.
                openFromMailApp(context, referrer);
            }
         } catch (Exception e) {
            AppLog.logger.error(e);
       }
    }
}
