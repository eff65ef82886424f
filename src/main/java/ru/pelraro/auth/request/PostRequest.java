/*
 * Sends a request as an HTTP POST whose body is a UTF-8 URL-encoded form built from the request's
 * annotated parameters. The host provider is wrapped so that signing sees those POST parameters as
 * if they were in the URL. The parameter list is computed once and shared by body building and
 * signing.
 */
package ru.pelraro.auth.request;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.ApiDescriptor;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.AuthSession;
import ru.pelraro.network.SignedRequestParams;
import ru.pelraro.network.service.NetworkService;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "PostRequest", logLevel = Level.V)
public abstract class PostRequest<P, T> extends SingleRequest<P, T> {

    private List<NameValuePair> mPostParams;
    private static final Log LOG = Log.getLog(PostRequest.class);

    protected PostRequest(Context context, P params) {
        super(context, params);
    }

    protected PostRequest(Context context, P params, HostProvider hostProvider) {
        super(context, params, hostProvider);
    }

    @Override
    public CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("NETWORK");
    }

    @Override
    public HostProvider getHostProvider() {
        // A new wrapper is created on each call around the base provider; only signing behaves
        // differently from the base.
        return new PostHostProvider(super.getHostProvider());
    }

    @Override
    public void onPrepareConnection(NetworkService c) throws IOException {
        // The base setup runs first; the method, cache flag and body are then set on the same
        // connection.
        super.onPrepareConnection(c);
        try {
            c.setRequestMethod(NetworkService.RequestMethod.POST);
            c.setUseCaches(false);
            HttpEntity equipment = onPrepareRequestBody();
            encodeRequestBody(c, equipment);
        } catch (IOException e) {
            LOG.e("IOException", e);
            throw e;
        }


    }

    protected HttpEntity onPrepareRequestBody() throws IOException {
        return new UrlEncodedFormEntity(getPostParams(), "UTF-8");
    }

    protected void encodeRequestBody(NetworkService c, HttpEntity equipment) throws IOException {
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        OutputStream out = null;
        try {
            // The entity is written into an in-memory buffer through wrapOutputStream. The stream
            // is flushed and closed before the buffer is read, so nothing held by a wrapping
            // stream is lost.
            out = wrapOutputStream(body);
            equipment.writeTo(out);
        } finally {
            if (out != null) {
                out.flush();
                out.close();
            }
        }
        // The body's media type is taken from the entity's Content-Type header; an entity without
        // one gives a body with no media type.
        c.setBody(RequestBody.create(body.toByteArray(), equipment.getContentType() == null
                ? null : MediaType.parse(equipment.getContentType().getValue())));
    }

    public List<NameValuePair> getPostParams() {
        // The list is built from getParams on first use and cached. Later changes to the params
        // are not reflected, and signing and the body use the same list.
        if (mPostParams == null) {
            mPostParams = HttpMethod.parsePostParams(getParams());
        }
        return mPostParams;
    }

    @Override
    public HostProvider createHostProvider(ApiDescriptor descriptor) {
        return new PostHostProvider(super.getHostProvider());
    }

    @Override
    public AuthSession getNoAuthInfo() {
        return null;
    }

    class PostHostProvider implements HostProvider {
        private HostProvider mBaseProvider;

        PostHostProvider(HostProvider baseProvider) {
            mBaseProvider = baseProvider;
        }

        @Override
        public Uri.Builder getUrlBuilder() {
            return mBaseProvider.getUrlBuilder();
        }

        @Override
        public String getUserAgent() {
            return mBaseProvider.getUserAgent();
        }

        @Override
        public void getPlatformSpecificParams(Uri.Builder uriBuilder) {
            mBaseProvider.getPlatformSpecificParams(uriBuilder);
        }

        /**
         * The incoming signing params are not used; they are replaced by the current URI plus the
         * POST parameters, so the signature covers the body fields.
         */
        @Override
        public void sign(Uri.Builder uriBuilder, RequestSigningParams params) {
            // place all post parameters to URL for signing
            mBaseProvider.sign(uriBuilder, new SignedRequestParams(uriBuilder.build(), getPostParams()));
        }
    }

}
