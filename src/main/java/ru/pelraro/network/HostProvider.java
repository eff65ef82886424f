package ru.pelraro.network;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.NameValuePair;

/**
 * Where a command sends its request and how the url is completed and signed.
 */
public interface HostProvider {
    Uri.Builder getUrlBuilder();

    String getUserAgent();

    /** Adds the query params every request of this host carries. */
    void getPlatformSpecificParams(Uri.Builder builder);

    /** Adds the signature of the request to the url. */
    void sign(Uri.Builder builder, RequestSigningParams params);

    default SSLSocketFactory getSSLSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    default HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /** What the signature covers: the url and, for a POST, its form params. */
    interface RequestSigningParams {
        Uri getUri();

        default List<NameValuePair> getPostParams() {
            return Collections.emptyList();
        }
    }
}
