/*
 * Builds service URLs from two sources: hosts looked up by HostType through
 * HostUrlProvider.getHost2 or HostResolver, and fixed hosts read from the BuildDravoTec object
 * held by DravoTecHolder. Getters that do a lookup take a UserAgentProvider and may throw, while
 * the BuildDravoTec-based ones need neither. Most getters join a fixed API path onto the host with
 * CloudFileSystemObject.joinPath, and several log the result through CloudLoggerForJ. The class
 * holds no fields; reset only clears HostResolver's cache.
 */
package ru.pelraro.cloud.settings;

import app.urls.HostResolver;
import app.urls.HostUrlProvider;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;
import ru.pelraro.cloud.promo.trial.TrialManager;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

import dravotec.DravoTecHolder;

public class HostUrls {

    private HostUrls() {
    }

    /**
     * Returns the VIDEO host as is, with no path appended, and logs it.
     */
    public static String getPrivateVideoHostUrl(UserAgentProvider userAgent) throws Exception {
        String privateVideoHostUrl = HostUrlProvider.getHost2(HostType.VIDEO, userAgent);
        CloudLoggerForJ.cLogT(HostUrls.class.getName(), () -> "getPrivateVideoHostUrl " + privateVideoHostUrl);
        return privateVideoHostUrl;
    }

    /**
     * Built from the remote config host of BuildDravoTec, so it needs no user agent and never goes
     * through the host lookup.
     */
    public static String getApiM1Url() {
        return CloudFileSystemObject.joinPath(getBuildDravoTec().getRemoteConfigHost(), "/api/m1");
    }

    /**
     * Like the push and unfreeze URLs, this sits on the WEBAPI host from getWebApiUrl, here under
     * the m2 API.
     */
    public static String getPromoValidateUrl(UserAgentProvider userAgent) throws Exception {
        return CloudFileSystemObject.joinPath(getWebApiUrl(userAgent), "/api/m2/promo/validate");
    }

    @Deprecated
    public static String getPushSubscribeUrl(UserAgentProvider userAgent) throws Exception {
        return CloudFileSystemObject.joinPath(getWebApiUrl(userAgent), "/api/m1/push/subscribe");
    }

    public static String getPushResubscribeUrl(UserAgentProvider userAgent) throws Exception {
        return CloudFileSystemObject.joinPath(getWebApiUrl(userAgent), "/api/m1/push/resubscribe");
    }

    @Deprecated
    public static String getPushUnsubscribeUrl(UserAgentProvider userAgent) throws Exception {
        return CloudFileSystemObject.joinPath(getWebApiUrl(userAgent), "/api/m1/push/unsubscribe");
    }

    public static String getDefaultRecognizerApiUrl(UserAgentProvider userAgent) throws Exception {
        return getRecognizerApiUrl(false, userAgent);
    }

    /**
     * isV2Api only picks the path suffix: false gives the RECOGNIZERAPI host joined with /api/v1,
     * and true gives the same host with /api/v2.
     */
    public static String getRecognizerApiUrl(boolean isV2Api, UserAgentProvider userAgent) throws Exception {
        String url = CloudFileSystemObject.joinPath(HostUrlProvider.getHost2(HostType.RECOGNIZERAPI, userAgent), isV2Api ? "/api/v2" : "/api/v1");
        CloudLoggerForJ.cLogT(HostUrls.class.getName(), () -> "getRecognizerApiUrl " + url);
        return url;
    }

    public static String getSwaInfoUrl(UserAgentProvider userAgent) throws Exception {
        return HostUrlProvider.getHost2(HostType.SWA_INFO, userAgent);
    }

    public static String getSwaRevokeUrl(UserAgentProvider userAgent) throws Exception {
        String swaRevokeUrl = HostUrlProvider.getHost2(HostType.REVOKE, userAgent);
        CloudLoggerForJ.cLogT(HostUrls.class.getName(), () -> "getSwaRevokeUrl " + swaRevokeUrl);
        return swaRevokeUrl;
    }

    public static String getSwaUrl(UserAgentProvider userAgent) throws Exception {
        String swaUrl = HostUrlProvider.getHost2(HostType.AUTH, userAgent);
        CloudLoggerForJ.cLogT(HostUrls.class.getName(), () -> "getSwaUrl " + swaUrl);
        return swaUrl;
    }

    /**
     * Goes through resolveUrl instead of getHost2, so the caller's CancelInterface reaches the
     * HostResolver lookup.
     */
    public static String getThumbUrl(CancelInterface cancelInterface, UserAgentProvider userAgent) throws Exception {
        return resolveUrl(HostType.THUMB, cancelInterface, userAgent);
    }

    public static String getUploadUrl(UserAgentProvider userAgent) throws Exception {
        String uploadUrl = HostUrlProvider.getHost2(HostType.UPLOAD, userAgent);
        CloudLoggerForJ.cLogT(HostUrls.class.getName(), () -> "getUploadUrl " + uploadUrl);
        return uploadUrl;
    }

    private static BuildDravoTec getBuildDravoTec() {
        return DravoTecHolder.getDravoTec();
    }

    /**
     * The trial flag is appended to the path before the join, so with remote trial on the joined
     * path is api/m1/user/unfreeze?trial=1.
     */
    public static String getUnfreezeUrl(UserAgentProvider userAgent) throws Exception {
        return CloudFileSystemObject.joinPath(getWebApiUrl(userAgent), appendTrialParam("api/m1/user/unfreeze"));
    }

    public static String getWeblinkHostUrl(UserAgentProvider userAgent) throws Exception {
        String weblinkHostUrl = HostUrlProvider.getHost2(HostType.WEBLINKHOST, userAgent);
        CloudLoggerForJ.cLogT(HostUrls.class.getName(), () -> "getWeblinkHostUrl " + weblinkHostUrl);
        return weblinkHostUrl;
    }

    /**
     * WEBLINK is a different host type from the WEBLINKHOST used above; this URL is the WEBLINK
     * host plus /list.
     */
    public static String getWeblinksListUrl(UserAgentProvider userAgent) throws Exception {
        String weblinkUrl = CloudFileSystemObject.joinPath(HostUrlProvider.getHost2(HostType.WEBLINK, userAgent), "/list");
        CloudLoggerForJ.cLogT(HostUrls.class.getName(), () -> "getWeblinksListUrl " + weblinkUrl);
        return weblinkUrl;
    }

    /**
     * Only HostResolver's cache is cleared; values read from BuildDravoTec are not touched by this
     * call.
     */
    public static void reset() {
        HostResolver.clearCache();
    }

    /**
     * Appends the query with a literal question mark, so str must not carry a query string of its
     * own; the trial setting is read on each call.
     */
    private static String appendTrialParam(String str) {
        return TrialManager.isTrialRemotelyEnabled() ? str + "?trial=1" : str;
    }

    /**
     * Declares no checked exception, because getMailApiUrl already replaces a failed MAIL_API
     * lookup with the built-in mail API service value.
     */
    public static String getAbUrl(UserAgentProvider userAgent) {
        return CloudFileSystemObject.joinPath(getMailApiUrl(userAgent), "/api/v1/ab");
    }

    /**
     * Shared WEBAPI lookup for the promo, push and unfreeze URLs.
     */
    private static String getWebApiUrl(UserAgentProvider userAgent) throws Exception {
        return HostUrlProvider.getHost2(HostType.WEBAPI, userAgent);
    }

    /**
     * Both m3 getters append /api/m3, but this one uses the cosharing host, while getDefaultM3Url
     * uses the deeplink host of the same DravoTecHolder object.
     */
    public static String getBuildM3Url() {
        return CloudFileSystemObject.joinPath(getBuildDravoTec().getCosharingHost(), "/api/m3");
    }

    public static String getDefaultM3Url() {
        return CloudFileSystemObject.joinPath(DravoTecHolder.getDravoTec().getDeeplinkHost(), "/api/m3");
    }

    public static String getDownloadUrl(UserAgentProvider userAgent) throws Exception {
        String downloadUrl = HostUrlProvider.getHost2(HostType.GET, userAgent);
        CloudLoggerForJ.cLogT(HostUrls.class.getName(), () -> "getDownloadUrl " + downloadUrl);
        return downloadUrl;
    }

    /**
     * Converts the name with HostType.fromSymbol and then does an ordinary getHost2 lookup; what
     * happens for an unknown name is decided by fromSymbol.
     */
    public static String getHostUrlByName(String name, UserAgentProvider userAgent) throws Exception {
        HostType hostType = HostType.fromSymbol(name);
        return HostUrlProvider.getHost2(hostType, userAgent);
    }

    /**
     * Takes the URL from the HostInfo that HostResolver.getHostInfo returns; used only by
     * getThumbUrl and getIThumbUrl.
     */
    private static String resolveUrl(HostType hostType, CancelInterface cancelInterface, UserAgentProvider userAgent) throws Exception {
        return HostResolver.getHostInfo(hostType, cancelInterface, userAgent).getUrl();
    }

    public static String getHostTypeKey(HostType hostType) {
        return hostType.getSymbol();
    }

    public static String getIThumbUrl(CancelInterface cancelInterface, UserAgentProvider userAgent) throws Exception {
        String iThumbUrl = resolveUrl(HostType.ITHUMB, cancelInterface, userAgent);
        CloudLoggerForJ.cLogT(HostUrls.class.getName(), () -> "getIThumbUrl " + iThumbUrl);
        return iThumbUrl;
    }

    /**
     * Shares the UPLOAD host with getUploadUrl and adds /info to it.
     */
    public static String getInfoUrl(UserAgentProvider userAgent) throws Exception {
        String infoUrl = CloudFileSystemObject.joinPath(HostUrlProvider.getHost2(HostType.UPLOAD, userAgent), "/info");
        CloudLoggerForJ.cLogT(HostUrls.class.getName(), () -> "getInfoUrl " + infoUrl);
        return infoUrl;
    }

    /**
     * A fixed constant: no host lookup, no user agent and nothing read from BuildDravoTec.
     */
    public static String getNaviDataUrl() {
        return "https://portal.example/NaviData";
    }

    /**
     * Any exception from the MAIL_API lookup is caught and replaced by BuildDravoTec's mail API
     * service value; getUserApiUrl skips the lookup and uses that value directly.
     */
    public static String getMailApiUrl(UserAgentProvider userAgent) {
        try {
            return HostUrlProvider.getHost2(HostType.MAIL_API, userAgent);
        } catch (Exception e) {
            BuildDravoTec dravoTec = DravoTecHolder.getDravoTec();
            return dravoTec.getMailApiService();
        }
    }

    public static String getUserApiUrl() {
        return CloudFileSystemObject.joinPath(getBuildDravoTec().getMailApiService(), "/api/v1/user");
    }

    public static String getMetadataUrl(UserAgentProvider userAgent) throws Exception {
        String url = HostUrlProvider.getHost2(HostType.METADATA, userAgent);
        CloudLoggerForJ.cLogT(HostUrls.class.getName(), () -> "getMetadataUrl " + url);
        return url;
    }
}
