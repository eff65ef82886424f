/*
 * Moves OkHttp requests that carry a param_host_symbol query parameter to a real host. intercept
 * reads the symbol, resolveHost asks the dispatcher service in ServiceRegistry for the host, and
 * buildUrlForHost rebuilds the URL on that host with the same path and query but without the
 * symbol parameter. Requests without the parameter go on unchanged.
 */
package ru.pelraro.cloud.network.interceptors;

import auth3.ServiceRegistry;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Перехватчик, заменяющий URL хоста по символьному представлению
 */
public class UrlReplaceInterceptor implements Interceptor {

    private final static String HOST_SYMBOL_TAG = "param_host_symbol";

    private HttpUrl.Builder buildUrlForHost(HttpUrl originUrl, String host) {

        // newBuilder(host) resolves host against originUrl and returns null if the link is not
        // well formed, which is why the exception is thrown.
        final HttpUrl.Builder newUrlBuilder = originUrl.newBuilder(host);
        if (newUrlBuilder == null) {
            throw new RuntimeException("No parse url: " + originUrl.toString());
        }

        // The original path segments are appended after any path the resolved host already
        // carries.
        for (String s : originUrl.pathSegments()) {
            newUrlBuilder.addPathSegment(s);
        }

        // The whole query is copied and then the symbol is removed, so ?a=1&param_host_symbol=x
        // becomes ?a=1.
        newUrlBuilder.encodedQuery(originUrl.encodedQuery())
                .removeAllQueryParameters(HOST_SYMBOL_TAG);

        return newUrlBuilder;
    }

    String resolveHost(String symbol) throws Exception {
        return ServiceRegistry.INSTANCE.getDispatcherService().resolveHost(symbol);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        final Request originRequest = chain.request();
        final HttpUrl originUrl = originRequest.url();
        final String hostSymbol = originUrl.queryParameter(HOST_SYMBOL_TAG);
        if (hostSymbol == null) {
            // Символ хоста не задан. Передаем запрос дальше, с тем каким он пришел
            return chain.proceed(originRequest);
        }

        Request workRequest;
        try {
            // Получить адрес хоста и сменить его в ссылке
            String host = resolveHost(hostSymbol);
            workRequest = originRequest.newBuilder()
                    .url(buildUrlForHost(originUrl, host).build())
                    .build();
        } catch (Exception e) {
            // Если не удалось сменить хост - бросить IOException
            throw new IOException(e);
        }

        return chain.proceed(workRequest);
    }
}
