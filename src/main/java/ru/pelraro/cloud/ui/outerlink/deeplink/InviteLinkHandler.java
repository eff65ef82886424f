/*
 * Recognises invite links to shared folders and acts on them in MainActivity. handleIntent
 * forwards only when the activity is a MainActivity. handleInvite checks the link, decodes and
 * logs its query parameters, and compares the invite's recipient with the signed-in email. A
 * mismatch or no login opens a re-login dialog; otherwise a non-empty token opens the invites
 * screen. handleUrl handles nothing and always returns false.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.net.URLDecoder;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.utils.Preferences;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class InviteLinkHandler implements DeepLinkHandler {

    /**
     * URL-decodes one query value as UTF-8. A missing parameter (null) makes the decoder throw, as
     * does a malformed escape such as a lone "%". Both cases are logged and give null, so callers
     * treat absent and undecodable values alike.
     */
    @Nullable
    private String decodeParam(String data) {
        try {
            return URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), ()-> e.toString());
        }
        return null;
    }

    /**
     * Matches any host ending in "cloud.pelraro.ru", subdomains included, but only paths under
     * "/shared/incoming".
     */
    private static boolean hasSharedHome(@NonNull String host, @NonNull String path) {
        return host.endsWith("cloud.pelraro.ru") && path.startsWith("/shared/incoming");
    }

    /**
     * A null host or path is rejected before hasSharedHome is called, because its arguments must
     * not be null.
     */
    public static boolean isInviteLink(@Nullable Uri data) {
        return data != null
                && data.getHost() != null
                && data.getPath() != null
                && hasSharedHome(data.getHost(), data.getPath());
    }

    @Override
    public boolean handleIntent(Intent intent, AppCompatActivity activity) {
        if (activity instanceof MainActivity) {
            return handleInvite(intent, (MainActivity) activity);
        }
        return false;
    }

    @Override
    public boolean isOpenFolderUri(AppCompatActivity activity, Uri folderUri) {
        return isInviteLink(folderUri);
    }

    @Override
    public boolean handleUrl(String url, AppCompatActivity activity) {
        return false;
    }

    /**
     * Returns true only after showing the re-login dialog or opening invites. A null intent or
     * data, a non-invite link, or a missing or empty token with a matching login all return false.
     */
    public boolean handleInvite(Intent intent, MainActivity activity) {
        if (intent != null) {
            if (intent.getData() != null) {
                if (isOpenFolderUri(activity, intent.getData())) {
                    Uri data = intent.getData();
                    if (isOpenFolderUri(activity, data)) {
                        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[REFERRER] This is invite deep link");
                        String token = decodeParam(data.getQueryParameter("token"));
                        // Only whether the token is present is logged, never its value.
                        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[REFERRER] token = " + (token != null ? "<hidden>" : null));
                        String action = decodeParam(data.getQueryParameter("action"));
                        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[REFERRER] action = " + action);
                        String server = decodeParam(data.getQueryParameter("from"));
                        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[REFERRER] from = " + server);
                        String owner = decodeParam(data.getQueryParameter("owner"));
                        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[REFERRER] owner = " + owner);
                        String ownerEmail = decodeParam(data.getQueryParameter("owner_email"));
                        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[REFERRER] owner_email = " + ownerEmail);
                        String accessType = decodeParam(data.getQueryParameter("access_type"));
                        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[REFERRER] access_type = " + accessType);
                        String folderName = decodeParam(data.getQueryParameter("folder_name"));
                        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[REFERRER] folder_name = " + folderName);
                        String recipient = decodeParam(data.getQueryParameter("recipient"));
                        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[REFERRER] recipient = " + recipient);
                        // Reports the deep-link open with the current authorisation state before
                        // any branch is chosen, so it is counted whichever way the link goes.
                        Analytics.getInstance().trackDeeplinkOpenApp(Preferences.getInstance().isAuthorized());
                        String currentLogin = Preferences.getInstance().getUserEmail();
                        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[REFERRER] currentLogin = " + currentLogin);
                        if (currentLogin == null || recipient != null && !currentLogin.equalsIgnoreCase(recipient)) {
                            CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[REFERRER] currentLogin ask relogin ");
                            Analytics.getInstance().trackNeedRelogin();
                            // The original intent goes to the dialog together with the expected
                            // recipient.
                            activity.showAccountExistsDialog(recipient, R.string.deep_link_request_relogin, intent);
                            return true;
                        } else {
                            // A matching login with a missing or empty token falls through to the
                            // final false.
                            if (token != null && token.length() > 0) {
                                CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[REFERRER] Open invites view");
                                activity.openInvites(token);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
