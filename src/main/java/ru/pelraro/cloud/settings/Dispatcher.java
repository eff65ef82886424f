/*
 * Resolves base URLs for backend services by HOST_TYPE and builds endpoint URLs on top of them.
 * Most types are looked up through fetchHostInfo, which asks the dispatcher service through
 * DispatcherRequest and caches one HostInfo per type, reusing it until its use counter is spent. A
 * few types are read straight from HostConfig instead, or derived from another type. All cache
 * access happens under one static lock, and clearHostCache empties the cache so each type is
 * fetched again on its next use.
 */
package ru.pelraro.cloud.settings;

import android.net.Uri;

import java.util.EnumMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import hd.HostConfig;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.base.CancelChecker;
import ru.pelraro.cloud.net.cloudapi.DispatcherRequest;
import ru.pelraro.cloud.promo.trial.TrialManager;
import ru.pelraro.cloud.utils.HostInfo;

public class Dispatcher {
    private Dispatcher() {
    }

    /**
     * EnumMap is not synchronized; its only reads and writes, in fetchHostInfo and clearHostCache,
     * happen while lock is held.
     */
    private static final EnumMap<HOST_TYPE, HostInfo> hostCache = new EnumMap<>(HOST_TYPE.class);
    private static Lock lock = new ReentrantLock();

    public static String getWeblinkHostUrl() throws Exception {
        String url = resolveHostUrl(HOST_TYPE.WEBLINKHOST);
        new StringBuilder().append("getWeblinkHostUrl ").append(url);
        return url;
    }

    public static String getGetDownloadUrl() throws Exception {
        String url = resolveHostUrl(HOST_TYPE.GET);
        new StringBuilder().append("getDownloadUrl ").append(url);
        return url;
    }

    public static String getUploadUrl() throws Exception {
        String url = resolveHostUrl(HOST_TYPE.UPLOAD);
        new StringBuilder().append("getUploadUrl ").append(url);
        return url;
    }

    private static String getWebApiUrl() throws Exception {
        return resolveHostUrl(HOST_TYPE.WEBAPI);
    }

    private static String getMelraLorUrl() {
        return HostConfig.getInstance().getMelraLorHost();
    }

    public static String getInfoUrl() throws Exception {
        String url = CloudFileSystemObject.joinPath(resolveHostUrl(HOST_TYPE.UPLOAD), "/info");
        new StringBuilder().append("getInfoUrl ").append(url);
        return url;
    }

    public static String getUserApiUrl() {
        return CloudFileSystemObject.joinPath(getMailApiUrl(), "/api/v1/user");
    }

    private static String getGoogleBillingApiUrl() throws Exception {
        return HostConfig.getInstance().getGoogleBillingHost();
    }

    public static String getMetadataUrl() throws Exception {
        String url = resolveHostUrl(HOST_TYPE.METADATA);
        new StringBuilder().append("getMetadataUrl ").append(url);
        return url;
    }

    public static String getSwaUrl() throws Exception {
        String url = resolveHostUrl(HOST_TYPE.AUTH);
        new StringBuilder().append("getSwaUrl ").append(url);
        return url;
    }

    public static String getSwaUserInfoUrl() throws Exception {
        // Uri.Builder.path replaces the whole path of the AUTH URL with userinfo while keeping
        // scheme, host and query; each call spends one use of the cached AUTH entry.
        String url = Uri.parse(getSwaUrl()).buildUpon().path("userinfo").build().toString();
        new StringBuilder().append("getSwaUrl ").append(url);
        return url;
    }

    public static String getSwaRevokeUrl() throws Exception {
        String url = resolveHostUrl(HOST_TYPE.REVOKE);
        new StringBuilder().append("getSwaRevokeUrl ").append(url);
        return url;
    }

    public static String getWeblinksListUrl() throws Exception {
        String url = CloudFileSystemObject.joinPath(resolveHostUrl(HOST_TYPE.WEBLINK), "/list");
        new StringBuilder().append("getWeblinksListUrl ").append(url);
        return url;
    }

    public static String getPrivateVideoHostUrl() throws Exception {
        String url = resolveHostUrl(HOST_TYPE.VIDEO);
        new StringBuilder().append("getPrivateVideoHostUrl ").append(url);
        return url;
    }

    public static String getRecognizerApiUrl(boolean v2) throws Exception {
        // For example, v2=true joins /api/v2 onto the recognizer host and false joins /api/v1.
        String url = CloudFileSystemObject.joinPath(resolveHostUrl(HOST_TYPE.RECOGNIZERAPI), v2 ? "/api/v2" : "/api/v1");
        new StringBuilder().append("getRecognizerApiUrl ").append(url);
        return url;
    }

    public static String getRecognizerApiUrlDefault() throws Exception {
        return getRecognizerApiUrl(false);
    }

    /**
     * A fixed address: no dispatcher lookup and no cache use.
     */
    public static String getNaviDataUrl() {
        return "https://portal.example/NaviData";
    }

    public static void clearHostCache() {
        // Holding the lock keeps the clear from racing a fetch that is putting a fresh entry into
        // the map.
        lock.lock();
        try {
            hostCache.clear();
        } finally {
            lock.unlock();
        }
    }

    public static String getUnfreezeUrl() throws Exception {
        return CloudFileSystemObject.joinPath(getWebApiUrl(), appendTrialParam("api/m1/user/unfreeze"));
    }

    private static String appendTrialParam(String url) {
        // When trial is remotely enabled, api/m1/user/unfreeze becomes
        // api/m1/user/unfreeze?trial=1 before it is joined to the web API host.
        return TrialManager.isTrialRemotelyEnabled() ? (url + "?" + "trial=1") : url;
    }

    public static String getPromoValidateUrl() throws Exception {
        return CloudFileSystemObject.joinPath(Dispatcher.getWebApiUrl(), "/api/m2/promo/validate");
    }

    public static String getHostUrlBySymbol(String hostSymbol) throws Exception {
        // Matching is exact and case-sensitive, so w and W select different hosts; an unrecognised
        // symbol gives null, and the switch on null in resolveHostUrl then throws
        // NullPointerException.
        HOST_TYPE hostType = HOST_TYPE.fromSymbol(hostSymbol);
        return resolveHostUrl(hostType);
    }

    public enum HOST_TYPE {
        METADATA("m"),
        UPLOAD("u"),
        GET("d"),
        AUTH("o"),
        SWA_INFO("oo"),
        WEBLINK("w"),
        WEB_LINK_WEB("ww"),
        THUMB("t"),
        WEBLINKHOST("W"),
        REVOKE("O"),
        WEBAPI("B"),
        HUAWEI_BILLING_API("HH"),
        GOOGLE_BILLING_API("HG"),
        VIDEO("e"),
        VIDEO_PUBLIC("E"),
        ITHUMB("i"),
        RECOGNIZERAPI("R"),
        MAIL_API("MAIL_API"),
        AUTO_QUOTA("AQ");

        private String symbol;

        HOST_TYPE(String symbol) {
            this.symbol = symbol;
        }

        public static HOST_TYPE fromSymbol(String symbol) {
            // A linear scan in declaration order; all symbols listed here are distinct, so at most
            // one constant matches.
            for (HOST_TYPE host : values()) {
                if (host.getSymbol().equals(symbol)) {
                    return host;
                }
            }
            return null;
        }

        public String getSymbol() {
            if (symbol == null) {
                throw new UnsupportedOperationException();
            } else {
                return symbol;
            }
        }
    }

    public static String getM3HostUrl() {
        return HostConfig.getInstance().getM3Host();
    }

    public static String getM3ApiUrl() {
        // Uses the M3 API host from HostConfig, whereas getM3ApiUrlForHost joins the same /api/m3
        // path onto the plain M3 host.
        return CloudFileSystemObject.joinPath(HostConfig.getInstance().getM3ApiHost(), "/api/m3");
    }

    public static String getM3ApiUrlForHost() {
        return CloudFileSystemObject.joinPath(Dispatcher.getM3HostUrl(), "/api/m3");
    }

    public static String getMailApiUrl() {
        return HostConfig.getInstance().getMailApiHost();
    }

    public static String getApiM1Url() {
        return CloudFileSystemObject.joinPath(HostConfig.getInstance().getApiM1Host(), "/api/m1");
    }

    // Cached host info is reused until its use counter runs out, then requested again
    private static HostInfo fetchHostInfo(HOST_TYPE host, CancelChecker cc) throws Exception {
        if (cc != null) {
            // With a CancelChecker the lock is tried in 10 ms slices, so a caller cancelled while
            // another thread holds it, possibly during a network request, gives up with
            // InterruptedException instead of waiting.
            while (!lock.tryLock(10, TimeUnit.MILLISECONDS)) {
                if (cc.isCancelled())
                    throw new InterruptedException("Interrupted at dispatcher lock");
            }
        } else {
            lock.lock();
        }
        try {
            HostInfo res = hostCache.get(host);
            // Refetch when nothing is cached for this type or its uses are spent; the request runs
            // while the lock is held, so callers for every type wait on it.
            if (res == null || res.usesLeft < 1) {
                DispatcherRequest dispatcherRequest = new DispatcherRequest(host, "get_host_info", HostConfig.getInstance());
                // If execute throws, the exception propagates, finally releases the lock and the
                // cache keeps its previous entry.
                DispatcherRequest.DispatcherResponse response = (DispatcherRequest.DispatcherResponse) dispatcherRequest.execute();
                // Only the first host in the response is used and cached.
                res = response.hosts[0];
                hostCache.put(host, res);
            }
            // Decremented on every return, including right after a fetch: an entry arriving with
            // usesLeft 3 is returned three times (3 to 2, 2 to 1, 1 to 0) and the fourth call
            // refetches, while one arriving with 0 is used once.
            res.usesLeft--;
            return res;
        } finally {
            lock.unlock();
        }
    }

    private static String resolveHostUrl(HOST_TYPE host) throws Exception {
        // These cases skip the cache: WEB_LINK_WEB, GOOGLE_BILLING_API, AUTO_QUOTA and MAIL_API
        // come from HostConfig, and SWA_INFO is built from the AUTH URL; HUAWEI_BILLING_API and
        // the rest go through fetchHostInfo without a CancelChecker.
        switch (host) {
            case WEB_LINK_WEB:
                return Dispatcher.getM3HostUrl();
            case GOOGLE_BILLING_API:
                return Dispatcher.getGoogleBillingApiUrl();
            case HUAWEI_BILLING_API:
                return Dispatcher.getHostUrl(host, null);
            case AUTO_QUOTA:
                return Dispatcher.getMelraLorUrl();
            case MAIL_API:
                return Dispatcher.getMailApiUrl();
            case SWA_INFO:
                return Dispatcher.getSwaUserInfoUrl();
            default:
                return Dispatcher.getHostUrl(host, null);
        }
    }

    private static String getHostUrl(HOST_TYPE action, CancelChecker cc) throws Exception {
        return fetchHostInfo(action, cc).getUrl();
    }

    public static String getHostSymbol(HOST_TYPE action) {
        return action.getSymbol();
    }

    /**
     * Only the two thumbnail getters pass a CancelChecker, so their callers can stop waiting for
     * the dispatcher lock.
     */
    public static String getThumbUrl(CancelChecker cc) throws Exception {
        return getHostUrl(HOST_TYPE.THUMB, cc);
    }

    public static String getIThumbUrl(CancelChecker cc) throws Exception {
        String url = getHostUrl(HOST_TYPE.ITHUMB, cc);
        new StringBuilder().append("getIThumbUrl ").append(url);
        return url;
    }

    public static String getPushSubscribeUrl() throws Exception {
        // The push endpoints share the WEBAPI host, so each call draws on that type's cached entry
        // and its use count.
        return CloudFileSystemObject.joinPath(Dispatcher.getWebApiUrl(), "/api/m1/push/subscribe");
    }

    public static String getPushResubscribeUrl() throws Exception {
        return CloudFileSystemObject.joinPath(Dispatcher.getWebApiUrl(), "/api/m1/push/resubscribe");
    }

    public static String getPushUnsubscribeUrl() throws Exception {
        return CloudFileSystemObject.joinPath(Dispatcher.getWebApiUrl(), "/api/m1/push/unsubscribe");
    }
}
