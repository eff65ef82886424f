package ru.pelraro.cloud.ui.outerlink.deeplink;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class MailAppLinkHandler implements DeepLinkHandler {

    private final Provider<RemoteParams> remoteParamsProvider;
    private final Provider<Preferences> preferencesProvider;

    public MailAppLinkHandler(Provider<RemoteParams> remoteParamsProvider, Provider<Preferences> preferencesProvider) {
        this.remoteParamsProvider = remoteParamsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    private String getPathLastSegment(Uri data) {
        return data != null ? data.getLastPathSegment() : null;
    }

    private static String getRecipient(Uri uri) {
        return uri != null ? uri.getQueryParameter("recipient") : null;
    }

    /**
     * Unlike getPathLastSegment, this requires a non-null Uri.
     */
    private boolean isHomePath(Uri uri) {
        return "home".equalsIgnoreCase(uri.getLastPathSegment());
    }

    /**
     * Foreign means a recipient is present and either nobody is signed in or the email differs
     * ignoring case. A link without a recipient is never foreign.
     */
    private boolean isForeignRecipient(@NonNull Uri data) {
        String recipient = getRecipient(data);
        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[OPEN_FROM_MAIL_APP] recipient = " + recipient);
        String currentAuth = Preferences.getInstance().getUserEmail();
        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[OPEN_FROM_MAIL_APP] currentLogin = " + currentAuth);
        return recipient != null && (currentAuth == null || !currentAuth.equalsIgnoreCase(recipient));
    }

    public static boolean isMailAppLink(@Nullable Uri data) {
        return data != null
                && getRecipient(data) != null
                && data.getPath() != null
                && "cloudmailru".equalsIgnoreCase(data.getScheme())
                && "mail.app".equalsIgnoreCase(data.getHost())
                && data.getPath().startsWith("/open");
    }

    @Override
    public boolean handleIntent(Intent intent, AppCompatActivity activity) {
        if (activity instanceof MainActivity) {
            return handleMailAppIntent(intent, (MainActivity) activity);
        }
        return false;
    }

    @Override
    public boolean isOpenFolderUri(AppCompatActivity activity, Uri folderUri) {
        return isMailAppLink(folderUri);
    }

    @Override
    public boolean handleUrl(String url, AppCompatActivity activity) {
        return false;
    }

    /**
     * Only the last path segment decides. "mail_attaches" opens the attachments folder named by a
     * string resource under the root, "home" opens the root, and anything else returns false
     * without navigating.
     */
    public boolean openMailAppTarget(MainActivity activity, Uri data) {
        CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[OPEN_FROM_MAIL_APP] process");
        String folder = data.getLastPathSegment();
        if ("mail_attaches".equalsIgnoreCase(folder)) {
            CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[OPEN_FROM_MAIL_APP] mail_attaches");
            activity.openFolder("/" + activity.getString(R.string.attaches_folder), null);
            return true;
        } else if ("home".equalsIgnoreCase(folder)) {
            CloudLoggerForJ.cLogT(getClass().getName(), ()-> "[OPEN_FROM_MAIL_APP] home");
            activity.openFolder("/", null);
            return true;
        }
        return false;
    }

    public boolean handleMailAppIntent(Intent intent, MainActivity activity) {
        if (intent != null) {
            if (intent.getData() != null) {
                Uri data = intent.getData();
                if (isMailAppLink(data)) {
                    // The re-login extra is set below before re-login starts, so if this intent is
                    // handled again the open event is not counted a second time.
                    if (!intent.getBooleanExtra("BUNDLE_OPEN_TO_RELOGIN", false)) {
                        Analytics.trackCrossPromoOpen(getPathLastSegment(data));
                    }
                    if (isForeignRecipient(data)) {
                        Analytics.trackCrossPromoRelogin(getPathLastSegment(data), intent.getBooleanExtra("BUNDLE_OPEN_TO_INSTALL", false));
                        intent.putExtra("BUNDLE_OPEN_TO_RELOGIN", true);
                        // 1 when the link targets anything other than home, 0 for home.
                        int nonHomeFlag = !isHomePath(data) ? 1 : 0;
                        ReLoginDeepLink.launchReLogin(remoteParamsProvider, preferencesProvider, activity, intent, getRecipient(data), null, nonHomeFlag);
                    } else {
                        Analytics.trackCrossPromoOpenFolder(
                                getPathLastSegment(data),
                                intent.getBooleanExtra("BUNDLE_OPEN_TO_RELOGIN", false),
                                intent.getBooleanExtra("BUNDLE_OPEN_TO_INSTALL", false));
                        return openMailAppTarget(activity, data);
                    }
                    // Once re-login has started, the link counts as handled even if its target
                    // segment is unknown.
                    return true;
                }
            }
        }
        return false;
    }
}
