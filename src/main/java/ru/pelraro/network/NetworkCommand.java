/*
 * Base for commands that send one HTTP request and turn the reply into a CommandStatus. onExecute
 * calls executeRequestWithCheck up to getMaxAttemptCount times. Each attempt resolves the host
 * provider, builds the URL from the ApiPath annotation and @Param fields, and opens an
 * HttpNetworkService with headers and timeouts. It then reads the whole body into an HttpResponse
 * and hands it to a ResponseProcessor from getServerApi together with a ResponseHandler. Attempts
 * share mStatusCode, mHostProvider, mNetworkService and mUrl, which later steps read after
 * setUpConnection sets them, and only I/O failures that leave no status lead to another attempt.
 */
package ru.pelraro.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.CommandStatus.CANCELLED;
import ru.pelraro.mailbox.cmd.CommandStatus.ERROR;
import ru.pelraro.mailbox.cmd.CommandStatus.ERROR_WITH_STATUS_CODE;
import ru.pelraro.mailbox.cmd.CommandStatus.NOT_MODIFIED;
import ru.pelraro.mailbox.cmd.CommandStatus.OK;
import ru.pelraro.mailbox.cmd.CommandWithExecutionInfo;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommandStatus.ERROR_RETRY_LIMIT_EXCEEDED;
import ru.pelraro.network.NetworkCommandStatus.NO_AUTH;
import ru.pelraro.network.NetworkCommandStatus.REDIRECT;
import ru.pelraro.network.service.HttpNetworkService;
import ru.pelraro.network.service.NetworkService;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.utils.Locator;

@LogConfig(logLevel = Level.D, logTag = "NetworkCommand")

public abstract class NetworkCommand<P, T> extends CommandWithExecutionInfo<P, CommandStatus<?>> implements NetworkRequest {

    /**
     * Prefix of the analytics event name, also passed as the name under which response stream
     * reading is accounted.
     */
    private static final String ANALYTICS_EVENT_NAME = "Http_Request_";
    private static final int MAX_ATTEMPT_COUNT = 3;
    /**
     * Limit, in characters, of body text written to the verbose log; longer bodies are cut to this
     * length.
     */
    private static final int MAX_RESPONSE_SIZE_FOR_LOG = 512 * 1024;
    private static final int PARAM_CONNECT_TIMEOUT = 20000;
    public static final String PARAM_HEADER_USER_AGENT = "User-Agent";
    private static final int PARAM_READ_TIMEOUT = 30000;
    /**
     * Matches tokens starting with 0x or @, continuing over letters and digits;
     * saveExceptionForLogger replaces each match before storing an exception message.
     */
    public static final String REGULAR_EXPRESSION = "0x[0-9a-zA-Z]*|@[0-9a-zA-Z]*";
    /**
     * Negative pseudo codes are kept in mStatusCode beside real HTTP codes: -100 before any
     * response, -2 for a URL that failed to parse, and -1, which getErrorResponse maps to
     * ERROR_RETRY_LIMIT_EXCEEDED.
     */
    private static final int STATUS_CODE_ERROR = -2;
    public static final int STATUS_CODE_NOT_EXECUTED = -100;
    private static final int STATUS_CODE_TIMEOUT = -1;
    public static final String URL_PATH_PARAM_PREFIX = "{";
    public static final String URL_PATH_PARAM_SUFFIX = "}";
    private static final Pattern IDENTIFIER_PATTERN = Pattern.compile(REGULAR_EXPRESSION);

    private final Log mLog = Log.getLog(this);
    /**
     * Starts at STATUS_CODE_NOT_EXECUTED; each performConnect overwrites it with the latest
     * response code, while the other writers use compareAndSet so a code already obtained is kept.
     */
    private AtomicInteger mStatusCode;
    protected final RequestDurationAnalytics mRequestDurationAnalytics;
    private final Context mContext;

    private Streams.StatisticalOutputStream mStatisticalOutputStream;
    private NetworkService mNetworkService;
    private String mUrl;

    /**
     * Makes parseHeadersAdd(this) emit a User-Agent header whose value comes from calling
     * getUserAgent, not from the field itself, so mHostProvider must be set before headers are
     * built.
     */
    @Param(getterName = "getUserAgent", method = HttpMethod.HEADER_ADD, name = PARAM_HEADER_USER_AGENT, useGetter = true)
    private HostProvider mHostProvider;

    /**
     * Inner class bound to its command: the callbacks below reach the command's logger params,
     * result parsing and auth info, and are driven by the ResponseProcessor that the ServerApi
     * creates.
     */
    public abstract class ResponseHandler {

        /**
         * Final so that every status read is also recorded under the logger param status.
         */
        public final String getResponseStatus(String responseString) {
            final String status = getResponseStatusImpl(responseString);
            addLoggerParam("status", status);
            return status;
        }

        public boolean isStringResponse() {
            return NetworkCommand.this.isStringResponse();
        }

        public CommandStatus<?> onBadRequest(JSONObject statusJson) {
            return new ERROR_WITH_STATUS_CODE(HttpURLConnection.HTTP_BAD_REQUEST);
        }

        /**
         * Delegates to getErrorResponse with the code stored in the response, whether a real HTTP
         * code or a pseudo code.
         */
        public CommandStatus<?> onError(HttpResponse response) {
            return getErrorResponse(response.statusCode);
        }

        public CommandStatus<?> onNotModified() {
            return new NOT_MODIFIED<Void>();
        }

        public CommandStatus<?> onResponseOk(HttpResponse response) {
            // A null parse result is treated as a programming error and thrown instead of becoming
            // a status; it is not an IOException, so it escapes the retry loop and onExecute.
            try {
                T result = onPostExecuteRequest(response);
                if (result == null) {
                    throw new IllegalStateException("result must not be null!");
                }
                return new CommandStatus.OK<T>(result);
            } catch (PostExecuteException e) {
                return new ERROR<Throwable>(e);
            }
        }

        public CommandStatus<?> onUnauthorized(String statusString) {
            return new NO_AUTH(getNoAuthInfo());
        }

        protected abstract String getResponseStatusImpl(String responseString);

        public abstract CommandStatus<?> onFolderAccessDenied();

        public void processSignsAndTokens(HttpResponse response) {
        }
    }

    public static class PostExecuteException extends Exception {

        private static final long serialVersionUID = -534233124L;

        public PostExecuteException() {
            super();
        }

        public PostExecuteException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public PostExecuteException(String detailMessage) {
            super(detailMessage);
        }

        public PostExecuteException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * Outcome shared across attempts: a non-null status ends the retry loop, and only the first
     * I/O exception is kept, so the final error reports the earliest failure.
     */
    protected static class ExecutionResult {

        private IOException exception = null;
        private CommandStatus<?> status = null;

        public IOException getException() {
            return exception;
        }

        public CommandStatus<?> getStatus() {
            return status;
        }

        public void setExceptionIfAbsent(IOException exception) {
            if (this.exception == null) {
                this.exception = exception;
            }
        }

        public void setStatus(CommandStatus<?> status) {
            this.status = status;
        }
    }

    /**
     * Holds the status code and a private copy of the body; the caller must pass a non-null array,
     * since Arrays.copyOf throws on null.
     */
    public static final class HttpResponse {

        private byte[] body;
        private String bodyString;
        private Exception exception;
        private int statusCode;

        public HttpResponse(int statusCode, byte[] body, Exception exception) {
            this.statusCode = statusCode;
            this.exception = exception;
            this.body = Arrays.copyOf(body, body.length);
        }

        /**
         * UTF-8 decoding happens once; afterwards the bytes are dropped, so getBodyLength and
         * getBodyCopy report an empty body once getBodyString has been called.
         */
        private void decodeBodyString() {
            if (body == null) {
                bodyString = "";
                return;
            }

            if (bodyString == null) {
                bodyString = new String(body, StandardCharsets.UTF_8);
                body = new byte[0];
            }
        }

        public byte[] getBodyCopy() {
            return Arrays.copyOf(body, body.length);
        }

        public int getBodyLength() {
            return body.length;
        }

        public String getBodyString() {
            if (bodyString == null) {
                decodeBodyString();
            }

            return bodyString;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    public NetworkCommand(Context context, P params) {
        this(context, params, null);
    }

    /**
     * The provider may be null, in which case getHostProvider resolves one lazily. NetworkSettings
     * is located and initialized on every construction, before any request runs.
     */
    public NetworkCommand(Context context, P params, HostProvider provider) {
        super(params);
        mStatusCode = new AtomicInteger(STATUS_CODE_NOT_EXECUTED);
        final Locator locator = Locator.from(context);
        final NetworkSettings settings = locator.locate(NetworkSettings.class);
        settings.initialize();
        mRequestDurationAnalytics = Locator.from(context).locate(RequestDurationAnalytics.class);
        mHostProvider = provider;
        mContext = context;
    }

    /**
     * Appends headers with addHeader, first those from the command's own fields such as
     * User-Agent, then those from the params object.
     */
    private void addHeaders(NetworkService networkService) {
        final List<NameValuePair> params = HttpMethod.parseHeadersAdd(this);
        params.addAll(HttpMethod.parseHeadersAdd(getParams()));
        for (NameValuePair param : params) {
            mLog.i("Header set to request: " + param.getName() + ": " + param.getValue());
            networkService.addHeader(param.getName(), param.getValue());
        }

        if (params.isEmpty()) {
            mLog.i("No headers set to connection");
        }
    }

    /**
     * Each GET-tagged field of the params object becomes a query parameter, in field collection
     * order; Uri.Builder encodes names and values.
     */
    private Uri.Builder appendGetParameters(final Uri.Builder builder) {
        final List<NameValuePair> params = HttpMethod.parseGetParams(getParams());
        for (NameValuePair nameValuePair : params) {
            builder.appendQueryParameter(nameValuePair.getName(), nameValuePair.getValue());
        }
        return builder;
    }

    /**
     * Segments come from the ApiPath annotation on the concrete class; a class without it adds no
     * path segments at all.
     */
    private Uri.Builder appendUrlPath(final Uri.Builder builder) {
        final ApiPath meta = getClass().getAnnotation(ApiPath.class);
        if (meta == null || meta.pathSegments() == null) {
            return builder;
        }

        final String[] segments = meta.pathSegments();
        for (String s : segments) {
            s = getSegmentValue(s);
            // Segments that resolve to an empty value are left out instead of producing an empty
            // path element.
            if (!TextUtils.isEmpty(s)) {
                builder.appendPath(s);
            }
        }
        return builder;
    }

    /**
     * Turns a pending thread interrupt into InterruptedIOException, which executeRequestWithCheck
     * maps to CANCELLED.
     */
    private void checkInterruption() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException();
        }
    }

    private long computeHeadersLength(Map<String, List<String>> map) {
        long byteCount = 0;
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            if (key != null) {
                byteCount += key.getBytes(Charset.forName("UTF-8")).length + 1; // add 1 for ':'
            }
            for (String value : values) {
                byteCount += value.getBytes(Charset.forName("UTF-8")).length;
            }
            if (values.size() > 0) {
                byteCount += values.size() - 1; // extra bytes for comma between values
            }
        }
        return byteCount;
    }

    private HostProvider getHostProviderFromMeta() {
        final HostProviderMeta hostProviderMeta = getClass().getAnnotation(HostProviderMeta.class);
        return hostProviderMeta != null
                ? createHostProvider(hostProviderMeta)
                : null;
    }

    /**
     * A missing stream becomes an IOException, which counts as a failed attempt and may be
     * retried.
     */
    private Streams.ResponseInputStream getInputStream() throws IOException {
        final InputStream inputStream = getNetworkService().getInputStream();
        if (inputStream == null) {
            throw new IOException("Connection has no input stream");
        }
        return new Streams.ResponseInputStream(inputStream, mRequestDurationAnalytics, ANALYTICS_EVENT_NAME);
    }

    /**
     * A segment like {id} is a placeholder: the braces are stripped and the URL-tagged param named
     * id supplies the value; any other segment passes through literally.
     */
    private String getSegmentValue(String segment) {
        return segment.startsWith(URL_PATH_PARAM_PREFIX) && segment.endsWith(URL_PATH_PARAM_SUFFIX)
                ? getUrlPathParam(segment.substring(1, segment.length() - 1))
                : segment;
    }

    /**
     * Re-parses the params object for each placeholder; an unknown name throws
     * IllegalArgumentException, which is not retried.
     */
    private String getUrlPathParam(String name) {
        final List<NameValuePair> params = HttpMethod.parseUrlPathParams(getParams());
        for (NameValuePair param : params) {
            if (param.getName().equals(name)) {
                return param.getValue();
            }
        }
        throw new IllegalArgumentException("Can't find param with name " + name);
    }

    /**
     * getBodyLength is read before getBodyString, because decoding empties the byte array and the
     * length would then read zero.
     */
    private void logResponse(HttpResponse response) {
        StringBuilder sb = new StringBuilder();
        sb.append("Processing ");
        if (isStringResponse()) {
            sb.append("text response of ")
                    .append(response.getBodyLength())
                    .append(" bytes");
        } else {
            sb.append("binary/stream response");
        }
        sb.append("\n\n");

        if (isStringResponse()) {
            String s = response.getBodyString();
            // Example: a 600,000-character body is logged as a cut marker followed by its first
            // 524,288 characters.
            if (s.length() > MAX_RESPONSE_SIZE_FOR_LOG) {
                sb.append("\n[Response was cut]\n");
                sb.append(s.substring(0, MAX_RESPONSE_SIZE_FOR_LOG));
            } else {
                sb.append("\n").append(s);
            }
        }
        sb.append("\n");

        mLog.v(sb.toString());
    }

    private void notifyOnTrafficReceived(long length) {
        getTrafficListener();
    }

    private void notifyOnTrafficSent(Map<String, List<String>> map) {
        getTrafficListener();
    }

    /**
     * The response code of the current attempt is recorded, replacing any code left by an earlier
     * attempt of this command.
     */
    private HttpResponse performConnect() throws IOException {
        // Traffic is reported right after connect, and the interrupt check follows, so a cancel
        // between sending and reading surfaces as InterruptedIOException.
        getNetworkService().connect();
        notifyOnTrafficSent(getNetworkService().getRequestProperties());

        checkInterruption();
        mLog.d("Requesting " + ((getNetworkService().getRequestMethod() == NetworkService.RequestMethod.GET) ? "GET" : "POST") + " response...");
        final int statusCode = getNetworkService().getResponseCode();
        mLog.d("Response code: " + statusCode);
        mStatusCode.set(statusCode);

        checkInterruption();
        return processInput();
    }

    private HttpResponse processInput() throws IOException {

        final InputStream inputStream = getInputStream();
        final byte[] reposnceBody = getResponseData(inputStream);
        final long length = (reposnceBody != null ? reposnceBody.length : 0);
        notifyOnTrafficReceived(length);
        // Fills the code only if nothing has set it yet, leaving the code stored by performConnect
        // untouched.
        mStatusCode.compareAndSet(STATUS_CODE_NOT_EXECUTED, getNetworkService().getResponseCode());
        // An absent body, as after an EOFException, is stored as an empty array.
        return new HttpResponse(mStatusCode.get(), reposnceBody != null ? reposnceBody : new byte[0], null);
    }

    /**
     * Reads in 4048-byte chunks until end of stream; a cancel stops the loop early and returns
     * whatever was read so far.
     */
    private byte[] readByParts(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bos);
        byte[] buffer = new byte[4048];
        int bytesRead = 0;
        while (!isCancelled() && bytesRead != -1) {
            bytesRead = inputStream.read(buffer, 0, buffer.length);
            if (bytesRead > 0) {
                out.write(buffer, 0, bytesRead);
            }
        }
        return bos.toByteArray();
    }

    private void saveExceptionForLogger(Exception e) {
        addLoggerParam("exceptionType", e.getClass().getName());
        final String message = e.getMessage();
        if (message != null) {
            // Example: message Connection to 0x1f2a refused becomes
            // Connection_to_[identifier]_refused and is stored cut to its first 30 characters,
            // Connection_to_[identifier]_ref.
            String m = message.trim().replaceAll("\\s+", "_");

            //RegularExpression that find identifiers(like "0x14a2567") and replaccement with
            //[identifier] string(like "000B[identifier]AA")
            m = IDENTIFIER_PATTERN.matcher(m).replaceAll("[identifier]");
            addLoggerParam("exceptionMessage", m.length() > 30 ? m.substring(0, 30) : m);
        }
    }

    private void saveTryCountForLogger(int tryCount) {
        addLoggerParam("attemptCount", String.valueOf(tryCount));
    }

    /**
     * Uses setRequestProperty, which replaces any earlier value of the same header;
     * onPrepareConnection runs this before addHeaders.
     */
    private void setHeaders(NetworkService networkService) {
        final List<NameValuePair> headers = HttpMethod.parseHeadersSet(this);
        headers.addAll(HttpMethod.parseHeadersSet(getParams()));
        for (NameValuePair param : headers) {
            mLog.i("Header added to request: " + param.getName() + ": " + param.getValue());
            networkService.setRequestProperty(param.getName(), param.getValue());
        }

        if (headers.isEmpty()) {
            mLog.i("No headers added to connection");
        }
    }

    /**
     * Order matters: the host provider must be resolved before onCreateUrl and getUserAgent use
     * it, and the service must exist before onPrepareConnection configures it. Each attempt builds
     * a new URL and a new service.
     */
    private void setUpConnection() throws IOException {
        mHostProvider = getHostProvider();
        checkInterruption();
        mUrl = onCreateUrl();
        mLog.i("Requesting url: " + trimPassword(mUrl));
        mNetworkService = new HttpNetworkService(mUrl);
        final NetworkService networkService = getNetworkService();
        networkService.setDoInput(true);
        networkService.setTag(getTag());
        networkService.setSSLSocketFactory(mHostProvider.getSSLSocketFactory());
        networkService.setHostnameVerifier(mHostProvider.getHostnameVerifier());
        onPrepareConnection(networkService);
    }

    public static boolean statusNotModified(Object status) {
        return status instanceof NOT_MODIFIED;
    }

    public static boolean statusOK(Object status) {
        return status instanceof OK;
    }

    public static boolean statusRedirect(Object status) {
        return status instanceof REDIRECT;
    }

    private String trimPassword(String url) {
        // Case-insensitive and masks the value up to the next ampersand, e.g. password=abc&x=1
        // becomes Password=***&x=1.
        return url.replaceAll("(?i)Password=[^&]+", "Password=***");
    }

    protected void addLoggerParam(String name, String value) {
        getParamsForLogger().put(name, value);
    }

    /**
     * Overridable; the null check serves direct callers, since getHostProviderFromMeta only calls
     * this with a non-null annotation.
     */
    protected HostProvider createHostProvider(HostProviderMeta meta) {
        if (meta == null) {
            throw new IllegalArgumentException("Cmd " + getClass().getCanonicalName()
                    + ", HostProviderAnnotation undefined, please, add HostProviderAnnotation for your cmd");
        }

        return new DefaultHostProvider(getContext(), meta.prefKey(), meta.defScheme(), meta.defHost());
    }

    /**
     * MalformedURLException is caught here instead of reaching the retry handling, so a bad URL
     * becomes a response with code -2 (unless a code already exists), goes through normal
     * processing and is not retried.
     */
    protected HttpResponse executeRequest() throws IOException {
        try {
            try {
                setUpConnection();
                return performConnect();
            } catch (MalformedURLException e) {
                mLog.e("Url encoding error", e);
                mStatusCode.compareAndSet(STATUS_CODE_NOT_EXECUTED, STATUS_CODE_ERROR);
                return new HttpResponse(mStatusCode.get(), new byte[0], e);
            }
        } finally {
            mLog.d("Disconnected");
        }
    }

    /**
     * Only a completed request is timed: e.g. 1,500,000,000 ns becomes 1500 ms, reported under
     * getLoggerParamName. A cancel during the request yields CANCELLED without processing the
     * response.
     */
    protected ExecutionResult executeRequestWithCheck(ExecutionResult executionResult, int attemptCount) {
        try {
            final long start = System.nanoTime();
            final HttpResponse response = executeRequest();
            final long finish = System.nanoTime();
            final long millis = (finish - start) / 1000 / 1000;
            mRequestDurationAnalytics.trackDuration(millis, getLoggerParamName());
            if (!isCancelled()) {
                final CommandStatus<?> result = processResponse(response);
                if (result == null) {
                    throw new IllegalStateException("processResponse() must return CommandStatus<?> NOT NULL!");
                }
                executionResult.setStatus(result);
            } else {
                mLog.w("Command is cancelled. Response will not be processed.");
                executionResult.setStatus(new CANCELLED<T>());
            }
        } catch (SocketTimeoutException e) {
            mLog.w("SocketTimeoutException while requesting server: " + attemptCount + " attempt", e);
            executionResult.setExceptionIfAbsent(e);
        } catch (InterruptedIOException e) {
            mLog.w("Network command was interrupted while requesting server", e);
            executionResult.setStatus(new CANCELLED<T>());
            // Re-asserts the interrupt flag so code above this command still sees the
            // interruption.
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            mLog.w("IOException while requesting server: " + attemptCount + " attempt", e);
            executionResult.setExceptionIfAbsent(e);
        }
        return executionResult;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returning a handler here makes processResponse use it instead of the one from
     * ServerApi.createResponseHandler.
     */
    protected ResponseHandler getCustomDelegate() {
        return null;
    }

    /**
     * The timeout pseudo code -1 maps to ERROR_RETRY_LIMIT_EXCEEDED; any other code, real or
     * pseudo, becomes ERROR carrying that code.
     */
    protected CommandStatus<?> getErrorResponse(int responseCode) {
        if (responseCode == STATUS_CODE_TIMEOUT) {
            return new ERROR_RETRY_LIMIT_EXCEEDED<Void>();
        } else {
            return new ERROR<Integer>(responseCode);
        }
    }

    /**
     * Resolution order: the provider given to the constructor, then one built from a
     * HostProviderMeta annotation, then the ServerApi default; the result is cached in
     * mHostProvider.
     */
    protected HostProvider getHostProvider() {
        if (mHostProvider == null) {
            if ((mHostProvider = getHostProviderFromMeta()) == null) {
                mHostProvider = getServerApi().getHostProvider(mContext);
            }
        }
        return mHostProvider;
    }

    public final String getLoggerEventName() {
        return ANALYTICS_EVENT_NAME + getLoggerEventNameInternal();
    }

    protected String getLoggerEventNameInternal() {
        return StatusCodeToMessage.fromStatusCode(getStatusCode()).getMessage();
    }

    /**
     * Joins the raw ApiPath segments with underscores, placeholders included: segments messages
     * and {id} give messages_{id}; with no segments the simple class name is used.
     */
    public String getLoggerParamName() {
        StringBuilder paramName = new StringBuilder();
        final ApiPath meta = getClass().getAnnotation(ApiPath.class);

        if (meta != null && meta.pathSegments() != null) {
            for (String pathSegment : meta.pathSegments()) {
                if (paramName.length() != 0) {
                    paramName.append("_");
                }
                paramName.append(pathSegment);
            }
        }

        return TextUtils.isEmpty(paramName.toString()) ? this.getClass().getSimpleName() : paramName.toString();
    }

    /** Tags the request's traffic: its name as in the logger params. */
    protected Object getTag() {
        return getLoggerParamName();
    }

    protected int getMaxAttemptCount() {
        return MAX_ATTEMPT_COUNT;
    }

    protected NetworkService getNetworkService() {
        return mNetworkService;
    }

    /**
     * Commands with an auth API must override this; the default onUnauthorized handler calls it to
     * build NO_AUTH.
     */
    public AuthSession getNoAuthInfo() {
        throw new UnsupportedOperationException("Cmd hasn't auth api implementation");
    }

    public T getOkData() {
        if (!statusOK()) {
            throw new IllegalStateException("you try to get result not for OK status !");
        }
        // Unchecked cast: the OK payload is assumed to be of type T.
        return ((OK<T>) getResult()).getData();
    }

    public T getOkData(CommandStatus<?> status) {
        if (!statusOK(status)) {
            throw new IllegalStateException("you try to get result not for OK status !");
        }
        return ((OK<T>) status).getData();
    }

    protected abstract ServerApi getServerApi();

    /**
     * An EOFException mid-read is logged with the masked URL and yields null; other I/O errors
     * propagate and fail the attempt.
     */
    protected byte[] getResponseData(InputStream inputStream) throws IOException {

        byte[] responseData = null;
        try {
            responseData = readByParts(inputStream);
        } catch (EOFException eofe) {
            mLog.e("EOFException occurs while reading response on request '" + trimPassword(mUrl) + "'", eofe);
        }
        return responseData;

    }

    protected ResponseProcessor getResponseProcessor(HttpResponse response,
                                                     ServerApi serverApi,
                                                     ResponseHandler responseHandler) {
        return serverApi.createResponseProcessor(response, responseHandler);
    }

    protected int getStatusCode() {
        return mStatusCode.get();
    }

    protected TrafficListener getTrafficListener() {
        return null;
    }

    public String getUserAgent() {
        return mHostProvider.getUserAgent();
    }

    /**
     * Returns true if the request has a status code other than "not executed" or "error".
     *
     * @return false if the command wasn't executed or failed before sending the request, true otherwise
     */
    public boolean isAlreadyDone() {
        int statusCode = mStatusCode.get();
        return statusCode != STATUS_CODE_NOT_EXECUTED && statusCode != STATUS_CODE_ERROR;
    }

    /**
     * Codes 300, 301, 302, 303, 304, 305 and 307 count as redirects.
     */
    public boolean isRedirect(int statusCode) {
        boolean redirectFlag = (statusCode == 307);
        redirectFlag = redirectFlag | (statusCode == HttpURLConnection.HTTP_MOVED_PERM);
        redirectFlag = redirectFlag | (statusCode == HttpURLConnection.HTTP_MOVED_TEMP);
        redirectFlag = redirectFlag | (statusCode == HttpURLConnection.HTTP_MULT_CHOICE);
        redirectFlag = redirectFlag | (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED);
        redirectFlag = redirectFlag | (statusCode == HttpURLConnection.HTTP_SEE_OTHER);
        redirectFlag = redirectFlag | (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED);
        redirectFlag = redirectFlag | (statusCode == HttpURLConnection.HTTP_USE_PROXY);

        return redirectFlag;
    }

    protected boolean isStringResponse() {
        return true;
    }

    protected boolean needPlatformParams() {
        return true;
    }

    /**
     * Sets headers before adding them, then applies a 20-second connect and a 30-second read
     * timeout; an override that does not call this loses both.
     */
    protected void onPrepareConnection(NetworkService connection) throws IOException {
        setHeaders(connection);
        addHeaders(connection);
        connection.setConnectTimeout(PARAM_CONNECT_TIMEOUT);
        connection.setReadTimeout(PARAM_READ_TIMEOUT);
    }

    protected abstract T onPostExecuteRequest(HttpResponse response) throws PostExecuteException;

    protected void onPreparePlatformParams(Uri.Builder builder) {
        mHostProvider.getPlatformSpecificParams(builder);
    }

    protected Uri onPrepareUrl(Uri.Builder builder) {
        return builder.build();
    }

    /**
     * Requires mHostProvider to be set. The order is: ApiPath segments, GET params, the
     * onPrepareUrl hook, platform params when needPlatformParams allows, and sign last so it
     * receives the complete URL; the signed builder is then built into the returned string.
     */
    public final String onCreateUrl() {
        final Uri.Builder builder = appendUrlPath(mHostProvider.getUrlBuilder());
        final Uri.Builder builtBuilder = onPrepareUrl(appendGetParameters(builder)).buildUpon();
        if (needPlatformParams()) {
            onPreparePlatformParams(builtBuilder);
        }
        mHostProvider.sign(builtBuilder, new SignedUrl(builtBuilder.build()));
        final Uri uri = builtBuilder.build();
        return uri.toString();
    }

    /**
     * A custom delegate from getCustomDelegate takes precedence over the ServerApi handler, and
     * the response is logged before the processor runs.
     */
    protected CommandStatus<?> processResponse(HttpResponse response) {

        final ServerApi serverApi = getServerApi();
        final ResponseHandler customDelegate = getCustomDelegate();
        final ResponseHandler responseHandler = customDelegate == null ? serverApi.createResponseHandler(this) : customDelegate;
        logResponse(response);
        final ResponseProcessor responseProcessor = getResponseProcessor(response, serverApi, responseHandler);
        return responseProcessor.process();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        // Runs on the single executor named NETWORK.
        return selector.getSingleCommandExecutor("NETWORK");
    }

    /**
     * Retries only while no status was set, the command is not cancelled and attempts remain: with
     * the default limit of 3, three timeouts in a row end the loop after the third.
     */
    protected boolean shouldRetry(int attemptCount, CommandStatus<?> executionResult) {
        return executionResult == null && !isCancelled() && attemptCount < getMaxAttemptCount();
    }

    public boolean statusOK() {
        return statusOK(getResult());
    }

    /**
     * Keeps the returned wrapper in mStatisticalOutputStream; each call replaces the previous one.
     */
    public OutputStream wrapOutputStream(OutputStream sourceStream) {
        mStatisticalOutputStream = new Streams.StatisticalOutputStream(sourceStream);
        return mStatisticalOutputStream;
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector executorSelector) {
        // One ExecutionResult spans all attempts, so a status from any attempt ends the loop and
        // the earliest exception survives later ones.
        ExecutionResult executionResult = new ExecutionResult();
        int attemptCount = 0;
        do {
            ++attemptCount;
            executeRequestWithCheck(executionResult, attemptCount);
        } while (shouldRetry(attemptCount, executionResult.getStatus()));
        if (executionResult.getStatus() != null) {
            return executionResult.getStatus();
        }
        // Reaching this point means every attempt ended in an I/O exception without a status, so
        // the stored exception is non-null.
        mLog.e("Error while sending request to the server", executionResult.getException());
        saveTryCountForLogger(attemptCount);
        saveExceptionForLogger(executionResult.getException());
        return new ERROR_RETRY_LIMIT_EXCEEDED<>(executionResult.getException());
    }

    @Override
    public synchronized void setResult(CommandStatus<?> result) {
        // Also records the result's simple class name, such as OK, under the logger param result.
        super.setResult(result);
        if (result != null) {
            addLoggerParam("result", result.getClass().getSimpleName());
        }
    }

}
