package ru.pelraro.cloud.settings;

import ru.pelraro.cloud.utils.UserAgentProvider;

/** Host lookups by purpose, through the dispatched hosts of HostUrls. */
public final class ServerUrls {

    private ServerUrls() {
    }

    /** The recognizer API (faces, objects, attractions). */
    public static String getBaseUrl(UserAgentProvider userAgent) throws Exception {
        return HostUrls.getDefaultRecognizerApiUrl(userAgent);
    }

    public static String getVideoUrl(UserAgentProvider userAgent) throws Exception {
        return HostUrls.getPrivateVideoHostUrl(userAgent);
    }

    /** Video tokens are issued by the SWA host. */
    public static String getVideoTokenUrl(UserAgentProvider userAgent) throws Exception {
        return HostUrls.getSwaUrl(userAgent);
    }

    public static String getPushResubscribeUrl(UserAgentProvider userAgent) throws Exception {
        return HostUrls.getPushResubscribeUrl(userAgent);
    }
}
