/*
 * Runs one HTTP request per command and turns the server reply into a CommandStatus, retrying
 * failed attempts up to a limit. onExecute calls executeRequest for each attempt. That call builds
 * the URL in onCreateUrl (annotated path segments, GET params, the subclass hook, session and
 * platform params, then signing), opens an HttpURLConnection, applies headers, timeouts and
 * session cookies, connects, and reads the body only for status 200. processResponse logs the
 * reply and passes it to a ResponseProcessor from the API factory, together with a
 * NetworkCommandBaseDelegate whose callbacks reach the subclass's onPostExecuteRequest. Each
 * attempt replaces the connection, URL, session setter and output-stream state, while mStatusCode
 * keeps the first recorded code. An optional traffic listener receives byte estimates for headers
 * and bodies.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandWithExecutionInfo;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.utils.a.a_2;
import ru.pelraro.utils.a.b_2;

/**
 * <p>
 * Simple Command for working with internet
 *
 */
@LogConfig(logTag = "NetworkCommand", logLevel = Level.D)
public abstract class NetworkCommand<P, T> extends CommandWithExecutionInfo<P, CommandStatus<?>> {

	/**
	 * Prefix joined in getLoggerEventName with the message mapped from the status code.
	 */
	private static final String ANALYTICS_EVENT_NAME = "Http_Request_";

	/**
	 * 512 * 1024 = 524288 characters, the cap logResponse applies to a text body.
	 */
	private static final int MAX_RESPONSE_SIZE_FOR_LOG = 512 * 1024;
	/**
	 * Matches tokens starting with "0x" or "@" followed by letters or digits.
	 * saveExceptionForLogger replaces each match with "[identifier]".
	 */
	public static final String REGULAR_EXPRESSION = "0x[0-9a-zA-Z]*|@[0-9a-zA-Z]*";
	private static final Pattern IDENTIFIER_PATTERN = Pattern.compile(REGULAR_EXPRESSION);

	/**
	 * Declares a User-Agent header of kind HEADER_ADD whose value comes from getUserAgent.
	 */
	@Param(getterName = "getUserAgent", method = HttpMethod.HEADER_ADD, name = "User-Agent", useGetter = true)
	private HostProvider mHostProvider;
	/**
	 * Thrown by onPostExecuteRequest; onResponseOk wraps it in a CommandStatus.ERROR instead of
	 * letting it escape.
	 */
	public static class PostExecuteException extends Exception {
		public PostExecuteException() {
		}

		public PostExecuteException(Throwable throwable) {
			super(throwable);
		}
	}

	/**
	 * Session failure carrying a NoAuthInfo, which onExecute places into a BAD_SESSION status.
	 */
	public static class BadSessionException extends Exception {

		@NonNull
		public NoAuthInfo getNoAuthInfo() {
			return mNoAuthInfo;
		}

		@NonNull
		private NoAuthInfo mNoAuthInfo;
	}	

	/**
	 * Caught in onExecute before its parent type, as Java requires, and mapped to NO_AUTH built
	 * from the command's own getNoAuthInfo.
	 */
	public static final class BadSignTokenException extends BadSessionException {
	}	

	/**
	 * Negative values can never be HTTP codes. TIMEOUT makes getErrorResponse return
	 * ERROR_RETRY_LIMIT_EXCEEDED, ERROR marks a malformed URL, and NOT_EXECUTED is the initial
	 * state.
	 */
	private static final int STATUS_CODE_TIMEOUT = -1;
	private static final int STATUS_CODE_ERROR = -2;
	public static final int STATUS_CODE_NOT_EXECUTED = -100;

	/**
	 * Milliseconds (30 s) applied by onPrepareConnection; the connect timeout below is 20 s.
	 */
	private static final int PARAM_READ_TIMEOUT = 30000;

	private static final int PARAM_CONNECT_TIMEOUT = 20000;

	public static final String PARAM_HEADER_USER_AGENT = "User-Agent";

	/**
	 * Total attempts including the first, read through the overridable getMaxAttemptCount.
	 */
	private static final int MAX_ATTEMPT_COUNT = 3;

	/**
	 * A UrlPath segment wrapped in these braces is a placeholder: "{id}" is replaced by the URL
	 * path param named "id".
	 */
	public static final String URL_PATH_PARAM_PREFIX = "{";

	public static final String URL_PATH_PARAM_SUFFIX = "}";
	private final Log mLog = Log.getLog(this);

	/**
	 * Updated only with compareAndSet from NOT_EXECUTED, so the first code recorded in any attempt
	 * stays for the command's lifetime.
	 */
	private AtomicInteger mStatusCode = new AtomicInteger(STATUS_CODE_NOT_EXECUTED);
	/**
	 * Replaced on every attempt and disconnected at the end of executeRequest. The reference is
	 * kept, so logResponse and notifyOnTrafficReceived still read its header fields afterwards.
	 */
	private HttpURLConnection mConnection;

	private Authorization.SessionSetter mSessionSetter;

	private String mUrl;

	private final Context mContext;
	/**
	 * Wrapper created lazily by getOutputStream and reset to null per attempt. notifyOnTrafficSent
	 * adds its a value to the bytes sent.
	 */
	private b_2 mStatisticalOutputStream;
	/**
	 * Request headers captured before the output stream is opened; null means getRequestHeaders
	 * reads them from the connection instead.
	 */
	private Map<String, List<String>> mOutputHeaders;
	/**
	 * Null until a subclass calls setAuthToken.
	 */
	private String mAuthToken;

	/**
	 * Holds a status code, a copy of the body bytes and an optional error. The body is decoded to
	 * a UTF-8 string once, on demand, after which the byte array is emptied, so getRawDataSize and
	 * getData report an empty body from then on.
	 */
	public static final class Response {
		private int mStatusCode;
		private byte[] mData;
		private String mRespString;
		private Exception mError;

		public Response(int statusCode, byte[] data, Exception error) {
			mStatusCode = statusCode;
			mError = error;
			mData = Arrays.copyOf(data, data.length);
		}

		public final int getStatusCode() {
			return mStatusCode;
		}

		public final byte[] getData() {
			return Arrays.copyOf(mData, mData.length);
		}

		public final int getRawDataSize() {
			return mData.length;
		}

		/**
		 * UTF-8 is a charset every Java platform must support, so the catch branch does not occur
		 * in practice. Replacing mData with an empty array releases the raw bytes once the string
		 * exists.
		 */
		private void dataToString() {
			if (mData == null) {
				mRespString = "";
				return;
			}
			if (mRespString == null) {
				try {
					mRespString = new String(mData, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				mData = new byte[0];
			}
		}

		/**
		 * The first call decodes the bytes and later calls return the cached string; logResponse
		 * therefore reads getRawDataSize before this.
		 */
		public final String getRespString() {
			if (mRespString == null) {
				dataToString();
			}
			return mRespString;
		}
	}

	/**
	 * A null provider is allowed; getHostProvider then resolves one lazily.
	 */
	public NetworkCommand(Context context, P params, HostProvider hostHostProvider) {
		super(params);
		mHostProvider = hostHostProvider;
		mContext = context;
	}

	public NetworkCommand(Context context, P params) {
		this(context, params, null);
	}


	@NonNull
	@Override
	public CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
		return selector.getSingleCommandExecutor("NETWORK");
	}

	/**
	 *
	 * @return HostProvider defining by HostProviderAnnotation
	 */
	@Nullable
	private HostProvider getHostProviderFromMeta() {
		HostProviderAnnotation providerAnnotation = this.getClass().getAnnotation(HostProviderAnnotation.class);
		return providerAnnotation != null ? createHostProvider(providerAnnotation) : null;
	}

	/**
	 * Default HostProviderAnnotation can be changed to config preferences
	 * @param providerAnnotation must be non nul
	 * @return Host provider for some cmd
	 */
	public HostProvider createHostProvider(HostProviderAnnotation providerAnnotation) {
		if (providerAnnotation == null)
			throw new IllegalArgumentException(
					"Cmd " + this.getClass().getCanonicalName() + ", HostProviderAnnotation undefined, please, add HostProviderAnnotation for your cmd");
		return new PreferenceHostProvider(getContext(), providerAnnotation.prefKey(), providerAnnotation.defScheme(), providerAnnotation.defHost());
	}

	/**
	 * Returns current provider. Current provider can differ from provider which used on execute.
	 * @return provider this cmd
	 */
	@NonNull
	public HostProvider getHostProvider() {
		if (mHostProvider == null) {
			mHostProvider = getHostProviderFromMeta();
			if (mHostProvider == null) {
				mHostProvider = getApiInterface().getApiFactory().getApiHostProvider(mContext);
			}
		}
		return mHostProvider;
	}
	
	/**
	 * True once the request got an HTTP status code.
	 */
	public boolean isAlreadyDone() {
		int status = mStatusCode.get();
		return status != STATUS_CODE_NOT_EXECUTED && status != STATUS_CODE_ERROR;
	}

	@Override
	protected CommandStatus<?> onExecute(ExecutorSelector executorSelector) {
		Response response;
		int tryCount = 0;
		IOException error = null;
		CommandStatus<?> commandStatus = null;
		do {
			try {
				tryCount++;
				response = executeRequest();
				// Cancellation is checked after the request, so a cancelled command never
				// processes a reply it already received.
				if (!isCancelled()) {
					commandStatus = processResponse(response);
					// A null status would otherwise be read by shouldRetry as "no result yet" and
					// trigger another request.
					if (commandStatus == null)
						throw new IllegalStateException("processResponse() must return CommandStatus<?> NOT NULL!");
				} else {
					mLog.w("Command is cancelled. Response will not be processed.");
					commandStatus = new CommandStatus.CANCELLED();
				}
			} catch (SocketTimeoutException e) {
				mLog.w("SocketTimeoutException while requesting server: " + tryCount + " attempt", e);
				// Only the first failure is kept and reported.
				if (error == null) {
					error = e;
				}
			} catch (InterruptedIOException e) {
				mLog.w("Network command was interrupted while requesting server", e);
				commandStatus = new CommandStatus.CANCELLED();
				// Re-asserts the interrupt flag so that code further up this thread still sees the
				// interruption.
				Thread.currentThread().interrupt();
			} catch (IOException e) {
				mLog.w("IOException while requesting server: " + tryCount + " attempt", e);
				if (error == null) {
					error = e;
				}
			} catch (BadSignTokenException e) {
				mLog.w("Invalid security token", e);
				commandStatus = new CommandStatus.NO_AUTH<>(getNoAuthInfo());
			} catch (BadSessionException e) {
				mLog.w("No session specified in the context of request", e);
				commandStatus = new CommandStatus.BAD_SESSION<>(e.getNoAuthInfo());
			}
		} while (shouldRetry(tryCount, commandStatus));

		// Reaching past this point means every attempt failed with an IOException, so error is
		// non-null.
		if (commandStatus != null) {
			return commandStatus;
		}

		mLog.e("Error while sending request to the server", error);
		saveTryCountForLogger(tryCount);
		saveExceptionForLogger(error);

		return new CommandStatus.ERROR_RETRY_LIMIT_EXCEEDED<>(error);
	}
	/**
	 * Whether another attempt should be made: no result yet, not cancelled and attempts left.
	 */
	protected boolean shouldRetry(int attemptCount, CommandStatus<?> result) {
		return result == null && !isCancelled() && attemptCount < getMaxAttemptCount();
	}

	/**
	 * Called in setUpConnection before the URL is built, so an interrupted thread stops before any
	 * connection is opened.
	 */
	private void checkInterruption() throws InterruptedIOException {
		Thread currentThread = Thread.currentThread();
		if (currentThread.isInterrupted()) {
			throw new InterruptedIOException();
		}
	}

	@Override
	protected synchronized void setResult(CommandStatus<?> result) {
		super.setResult(result);
		if (result != null) {
			addLoggerParam("result", result.getClass().getSimpleName());
		}
	}

	private void saveTryCountForLogger(int count) {
		addLoggerParam("attemptCount", String.valueOf(count));
	}

	private void saveExceptionForLogger(Exception error) {
		addLoggerParam("exceptionType", error.getClass().getName());

		String errorMessage = error.getMessage();
		if (errorMessage != null) {
			errorMessage = errorMessage.trim().replaceAll("\\s+", "_");
			Matcher identifierMatcher = IDENTIFIER_PATTERN.matcher(errorMessage);
			errorMessage = identifierMatcher.replaceAll("[identifier]");
			// 일부 exceptionMessage는 너무 길기 때문에
			errorMessage = errorMessage.length() > 30 ? errorMessage.substring(0, 30) : errorMessage;

			addLoggerParam("exceptionMessage", errorMessage);
		}
	}

	protected boolean statusOK() {
		return statusOK(getResult());
	}

	/**
	 * Reads the field directly; setUpConnection fills it before onPrepareConnection applies the
	 * headers.
	 */
	public String getUserAgent() {
		return mHostProvider.getUserAgent();
	}

	public static boolean statusOK(Object result) {
		return result instanceof CommandStatus.OK;
	}
	
	public static boolean statusRedirect(Object result) {
		return result instanceof CommandStatus.REDIRECT;
	}
	
	@SuppressWarnings("unchecked")
	protected T getOkData() {
		if (!statusOK()) {
			throw new IllegalStateException("you try to get result not for OK status !");
		}
		return ((CommandStatus.OK<T>) getResult()).getData();
	}
	
	@SuppressWarnings({"unchecked", "UnusedDeclaration"})
	public T getOkData(CommandStatus<?> status) {
		if (!statusOK(status)) {
			throw new IllegalStateException("you try to get result not for OK status !");
		}
		return (T)((CommandStatus.OK<T>) status).getData();
	}


	/**
	 * Returns processor for given API
	 */
	public ResponseProcessor getResponseProcessor(Response response,
			Authorization.ApiFactory factory, NetworkCommandBaseDelegate delegate) {
		return factory.createResponseProcessor(response, delegate);
	}

	protected CommandStatus<?> processResponse(Response response) {
		// A custom delegate wins; otherwise the factory creates a default one bound to this
		// command.
		Authorization.ApiFactory apiFactory = getApiInterface().getApiFactory();
		NetworkCommandBaseDelegate baseDelegate = getCustomDelegate();
		if (baseDelegate == null) {
			baseDelegate = apiFactory.createDefaultDelegate(this);
		}
		logResponse(response);
		ResponseProcessor processor = getResponseProcessor(response, apiFactory, baseDelegate);
		return processor.process();
	}

	//logging
	private void logResponse(Response response) {
		StringBuilder responseBuilder = new StringBuilder();
		responseBuilder.append("Processing ");
		if (isStringResponse()) {
			responseBuilder.append("text response of ").append(response.getRawDataSize()).append(" bytes");
		} else {
			responseBuilder.append("binary/stream response");
		}
		responseBuilder.append("\n\n");
		if (mConnection != null) {
			for (Entry<String, List<String>> entry : mConnection.getHeaderFields().entrySet()) {
				if (entry.getKey() != null) {
					responseBuilder.append(entry.getKey()).append(": ");
				}
				List<String> values = entry.getValue();
				if (values != null) {
					Iterator<String> iterator = values.iterator();
					while (iterator.hasNext()) {
						String next = iterator.next();
						responseBuilder.append(next).append(", ");
					}
					if (values.size() > 0) {
						// drop the trailing ", "
						responseBuilder.setLength(responseBuilder.length() - 2);
					}
				} else {
					responseBuilder.append("null");
				}
				responseBuilder.append("\n");
			}
		}
		if (isStringResponse()) {
			String respString = response.getRespString();
			// Example: a 600000-character body is logged as the marker followed by its first
			// 524288 characters.
			if (respString.length() > MAX_RESPONSE_SIZE_FOR_LOG) {
				// log only the beginning of a long response
				responseBuilder.append("\n[Response was cut]\n");
				responseBuilder.append(respString.substring(0, MAX_RESPONSE_SIZE_FOR_LOG));
			} else {
				responseBuilder.append("\n").append(respString);
			}
		}
		responseBuilder.append("\n");
		mLog.v(responseBuilder.toString());
	}

	/**
	 * The concrete class must carry an Authorization annotation. Its factory class is instantiated
	 * reflectively, through its no-arg constructor, on every call; if that fails, the failure is
	 * logged and an IllegalArgumentException naming the api is thrown.
	 */
	public Authorization.ApiInterface getApiInterface() {
		Class<? extends Authorization.ApiInterfaceFactory> apiFactoryClass = getAuthInfo().factory();
		try {
			Authorization.ApiInterfaceFactory factory = apiFactoryClass.newInstance();
			return factory.createApiInterface(getAuthInfo().api());
		} catch (InstantiationException e) {
			mLog.e("InstantiationException", e);
		} catch (IllegalAccessException e) {
			mLog.e("IllegalAccessException", e);
		}
		throw new IllegalArgumentException("unknow api:"+ getAuthInfo().api());
	}

	/**
	 * Result for execution error.
	 * 
	 * @param httpCode
	 */
	protected CommandStatus<?> getErrorResponse(int httpCode) {
		if (httpCode == STATUS_CODE_TIMEOUT) {
			return new CommandStatus.ERROR_RETRY_LIMIT_EXCEEDED<>();
		} else {
			return new CommandStatus.ERROR<>(Integer.valueOf(httpCode));
		}
	}

	/**
	 * Makes one attempt. A MalformedURLException does not reach the retry loop: it becomes a
	 * Response carrying the recorded code (-2 if nothing was recorded yet) and an empty body,
	 * which is then processed normally. The connection is closed in every case, so the body must
	 * already be read inside performConnect.
	 */
	protected Response executeRequest() throws IOException, BadSessionException {
		Response response;
		try {
			setUpConnection();
			response = performConnect();
		} catch (MalformedURLException e) {
			mLog.e("Url encoding error", e);
			mStatusCode.compareAndSet(STATUS_CODE_NOT_EXECUTED, STATUS_CODE_ERROR);
			response = new Response(mStatusCode.get(), new byte[0], e);
		} finally {
			if (mConnection != null) {
				mLog.d("Disconnected");
				mConnection.disconnect();
			}
		}
		return response;
	}

	private void setUpConnection() throws IOException, BadSessionException {
		// The session setter comes first because onCreateUrl (through onSetupSessionInUrl) and
		// onPrepareConnection (through setUpSession) both use it.
		mSessionSetter = getApiInterface().getApiFactory().createSessionSetter(this);
		// onCreateUrl reads mHostProvider directly, so it has to be set before the URL is built.
		mHostProvider = getHostProvider();
		checkInterruption();
		mUrl = onCreateUrl();
		mLog.i("Requesting url: " + trimPassword(mUrl));
		// Clears the previous attempt's output wrapper and header snapshot so a retry does not
		// reuse them.
		mStatisticalOutputStream = null;
		mOutputHeaders = null;
		mConnection = (HttpURLConnection) new URL(mUrl).openConnection();
		onPrepareConnection(mConnection);
	}

	/**
	 * Headers are read before connect because URLConnection.getRequestProperties throws an
	 * IllegalStateException once the connection is connected.
	 */
	private Response performConnect() throws IOException {
		Map<String, List<String>> requestHeaders = getRequestHeaders();
		mConnection.connect();
		mLog.v("Connected");
		notifyOnTrafficSent(requestHeaders);
		return processInput();
	}

	/**
	 * Only status 200 reads the body. Any other code, such as 304, yields an empty body and
	 * reports zero body bytes to the traffic listener.
	 */
	private Response processInput() throws IOException {
		int statusCode = mConnection.getResponseCode();
		mStatusCode.compareAndSet(STATUS_CODE_NOT_EXECUTED, statusCode);
		addLoggerParam("httpStatusCode", String.valueOf(statusCode));
		Response response;
		if (statusCode == 200) {
			a_2 inputStream = null;
			try {
				inputStream = new a_2(getInputStream());
				// getResponseData can return null after an EOFException. That truncated body is
				// reported as an IOException so the attempt can be retried.
				byte[] data = getResponseData(inputStream);
				if (data == null) {
					throw new EOFException("Response body was truncated");
				}
				// Passes the wrapped input stream's a value as the body byte count.
				notifyOnTrafficReceived(inputStream.a);
				response = new Response(statusCode, data, null);
			}
			finally {
				if(inputStream!=null){
					try {
						inputStream.close();
					} catch (IOException e) {
						mLog.e("Exception while closing input stream", e);
					}
				}
			}
		} else {
			notifyOnTrafficReceived(0);
			response = new Response(statusCode, new byte[0], null);
		}
		return response;
	}

	/**
	 * Prefers the snapshot taken in getOutputStream when a body was written; otherwise reads the
	 * connection's current request properties.
	 */
	private Map<String, List<String>> getRequestHeaders() {
		Map<String, List<String>> headers = mOutputHeaders;
		if (headers == null)
		{
			headers = mConnection.getRequestProperties();
		}
		return headers;
	}
	
	/**
	 * Does nothing without a listener. Otherwise it reports the header estimate plus the output
	 * wrapper's a value.
	 */
	private void notifyOnTrafficSent(Map<String, List<String>> headers) {
		long totalBytesSent = 0;
		NetworkTrafficListener trafficListener = getTrafficListener();
		if (trafficListener != null) {
			totalBytesSent += computeHeadersLength(headers);
			long bytesSent = 0L;
			if (mStatisticalOutputStream != null) {
				bytesSent = mStatisticalOutputStream.a;
			}
			totalBytesSent += bytesSent;
			trafficListener.onTrafficSent(totalBytesSent);
		}
	}

	private void notifyOnTrafficReceived(long contentLength) {
		long totalBytesReceived = 0;
		NetworkTrafficListener trafficListener = getTrafficListener();
		if (trafficListener != null){
			totalBytesReceived += contentLength;
			Map<String, List<String>> headerFields = mConnection.getHeaderFields();
			totalBytesReceived += computeHeadersLength(headerFields);
			trafficListener.onTrafficReceived(totalBytesReceived);
		}
	}

	/**
	 * Estimates header bytes: each non-null key's UTF-8 length plus 1, each value's UTF-8 length,
	 * and one separator between consecutive values. Example: {"Accept": ["a", "bc"]} gives 6+1 +
	 * 1+2 + 1 = 11. Line endings and spaces are not counted.
	 */
	private long computeHeadersLength(Map<String, List<String>> headerFields) {
		long totalBytesReceived = 0;
		Collection<Entry<String, List<String>>> entrySet = headerFields.entrySet();
		Iterator<Entry<String, List<String>>> iter = entrySet.iterator();
		while (iter.hasNext()) {
			Entry<String, List<String>> entry = iter.next();
			String key = entry.getKey();
			List<String> value = entry.getValue();
			if (key != null) {
				totalBytesReceived += key.getBytes(Charset.forName("UTF-8")).length + 1;
			}
			Iterator<String> iterator = value.iterator();
			while (iterator.hasNext()) {
				String next = iterator.next();
				totalBytesReceived += next.getBytes(Charset.forName("UTF-8")).length;
			}
			if (value.size() > 0) {
				totalBytesReceived += value.size() - 1;
			}
		}
		return totalBytesReceived;
	}

	/**
	 * Case-insensitive; "?login=x&password=abc&y=1" becomes "?login=x&Password=***&y=1".
	 */
	private String trimPassword(String message) {
		return message.replaceAll("(?i)Password=[^&]+", "Password=***");
	}


	/**
	 * The steps run in a fixed order: host base, path segments, GET query params, the onPrepareUrl
	 * hook, then session and platform params. Signing comes last, so it sees the fully built URI.
	 */
	public final String onCreateUrl() throws BadSessionException {
		Uri.Builder builder = appendUrlPath(mHostProvider.getUrlBuilder());

		builder = appendGetParameters(builder);

		// build url on base of all url parts
		builder = onPrepareUrl(builder).buildUpon();
		if (needPlatformParams()) {
			onSetupSessionInUrl(builder);
			mHostProvider.getPlatformSpecificParams(builder);
		}
		mHostProvider.sign(builder, new UriSignCreator(builder.build()));
		return builder.build().toString();
	}

	/**
	 * Example: segments {"api", "{folder}"} with the path param folder="inbox" append /api/inbox.
	 * A segment whose value is empty is skipped.
	 */
	private Uri.Builder appendUrlPath(Uri.Builder builder) {
		UrlPath urlPath = this.getClass().getAnnotation(UrlPath.class);
		if (urlPath != null && urlPath.pathSegments() != null) {
			for (String pathSegment : urlPath.pathSegments()) {
				String segmentValue = getSegmentValue(pathSegment);
				if (!TextUtils.isEmpty(segmentValue)) {
					builder.appendPath(segmentValue);
				}
			}
		}
		return builder;
	}

	private Uri.Builder appendGetParameters(Uri.Builder builder) {
		List<NameValuePair> getParams = HttpMethod.parseGetParams(getParams());
		for (NameValuePair pair : getParams) {
			builder.appendQueryParameter(pair.getName(), pair.getValue());
		}
		return builder;
	}

	/**
	 * Uses addRequestProperty, so repeated names accumulate. Headers declared on the command
	 * itself come first, then those from the params.
	 */
	private void addHeaders(HttpURLConnection connection) {
		List<NameValuePair> getParams = HttpMethod.parseHeadersAdd(this);
		getParams.addAll(HttpMethod.parseHeadersAdd(getParams()));

		for (NameValuePair pair : getParams) {
			mLog.i("Header set to request: " + pair.getName() + ": " + pair.getValue());
			connection.addRequestProperty(pair.getName(), pair.getValue());
		}
		if (getParams.isEmpty()) {
			mLog.i("No headers set to connection");
		}
	}

	/**
	 * setRequestProperty replaces any existing value. onPrepareConnection calls this before
	 * addHeaders, so added values append to the ones set here.
	 */
	private void setHeaders(HttpURLConnection connection) {
		List<NameValuePair> getParams = HttpMethod.parseHeadersSet(this);
		getParams.addAll(HttpMethod.parseHeadersSet(getParams()));

		for (NameValuePair pair : getParams) {
			mLog.i("Header added to request: " + pair.getName() + ": " + pair.getValue());
			connection.setRequestProperty(pair.getName(), pair.getValue());
		}
		if (getParams.isEmpty()) {
			mLog.i("No headers added to connection");
		}
	}


	private String getSegmentValue(String segment) {
		if (segment.startsWith(URL_PATH_PARAM_PREFIX) && segment.endsWith(URL_PATH_PARAM_SUFFIX)) {
			// Strips the braces: "{id}" becomes "id".
			String paramName = segment.substring(1, segment.length() - 1);
			return getUrlPathParam(paramName);
		}
		return segment;
	}

	/**
	 * The first name match wins. A missing name throws an IllegalArgumentException, which
	 * onExecute does not catch, so no retry happens.
	 */
	private String getUrlPathParam(String paramName) {
		List<NameValuePair> pathParams = HttpMethod.parseUrlPathParams(getParams());
		for (NameValuePair pathParam : pathParams) {
			if (pathParam.getName().equals(paramName)) {
				return pathParam.getValue();
			}
		}
		throw new IllegalArgumentException("Can't find param with name " + paramName);
	}

	/**
	 * Returns null when the class lacks the Authorization annotation.
	 */
	Authorization getAuthInfo() {
		return getClass().getAnnotation(Authorization.class);
	}

	protected void onSetupSessionInUrl(Uri.Builder builder) throws BadSessionException {
		mSessionSetter.urlSetup(builder);
	}

	/**
	 * Decodes gzip when Content-Encoding says so. On API 19 and below, a body longer than
	 * Integer.MAX_VALUE is wrapped in FixedLengthInputStream.
	 */
	private InputStream getInputStream() throws IOException {
		InputStream result = null;
		String contentEncoding = mConnection.getContentEncoding();
		if ("gzip".equalsIgnoreCase(contentEncoding)) {
			result = new GZIPInputStream(mConnection.getInputStream());
		} else {
			result = mConnection.getInputStream();
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				long contentLength = getContentLength();
				if (contentLength > Integer.MAX_VALUE) {
					// content length beyond int range is handled by a dedicated stream
					result = new FixedLengthInputStream(result, contentLength);
				}
			}
		}
		return result;
	}

	/**
	 * URLConnection.getContentLength returns -1 for unknown lengths or ones above
	 * Integer.MAX_VALUE, so the raw header is parsed as a long: "3000000000" gives 3000000000. The
	 * result stays -1 when neither source has a value.
	 */
	private long getContentLength() {
		long contentLength = -1L;
		int connectionContentLength = mConnection.getContentLength();
		if (connectionContentLength > 0) {
			contentLength = connectionContentLength;
		} else {
			String contentLengthHeader = mConnection.getHeaderField("Content-Length");
			if (!TextUtils.isEmpty(contentLengthHeader)) {
				contentLength = Long.parseLong(contentLengthHeader);
			}
		}
		return contentLength;
	}

	/**
	 * reads response information
	 */
	protected byte[] getResponseData(InputStream errorStream) throws IOException {
		byte[] data = null;
		try {
			data = readByParts(errorStream);
		} catch (EOFException e) {
			mLog.e("EOFException occurs while reading response on request '" + trimPassword(mUrl) + "'", e);
		}
		return data;
	}

	/**
	 * Reads in 4048-byte chunks until end of stream. Cancellation stops the loop early and returns
	 * only the bytes read so far.
	 */
	private byte[] readByParts(InputStream errorStream) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(byteArrayOutputStream);
		byte[] data = new byte[4048];
		int count = 0;
		while (!isCancelled() && count != -1) {
			count = errorStream.read(data, 0, data.length);
			if (count > 0) {
				out.write(data, 0, count);
			}
		}
		byte[] responseData = byteArrayOutputStream.toByteArray();
		return responseData;    
	}

	private byte[] readWhole(InputStream errorStream, int length) throws IOException {
		byte[] data = new byte[length];
		int totalBytesRead = 0;
		int bytesRead = 0;
		while (!isCancelled() && totalBytesRead != length && bytesRead != -1) {
			bytesRead = errorStream.read(data, totalBytesRead, length - totalBytesRead);
			totalBytesRead += bytesRead;
		}
		return data;
	}
	
	/**
	 * setting up connection params
	 */
	public void onPrepareConnection(HttpURLConnection conn) throws BadSessionException, IOException {
		setHeaders(conn);
		addHeaders(conn);
		conn.setConnectTimeout(PARAM_CONNECT_TIMEOUT);
		conn.setReadTimeout(PARAM_READ_TIMEOUT);
		conn.setDoInput(true);
		setUpSession(conn);
	}

	public Authorization.SessionSetter getSessionSetter() {
		return mSessionSetter;
	}

	protected void setUpSession(URLConnection conn) throws BadSessionException {
		mSessionSetter.cookieSetup(conn);
	}

	/**
	 * Example shape: "Http_Request_" followed by the message mapped from the recorded status code.
	 */
	public final String getLoggerEventName() {
		return ANALYTICS_EVENT_NAME + getLoggerEventNameInternal();
	}

	protected String getLoggerEventNameInternal() {
		return StatusCodeToMessage.from(getStatusCode()).getValue();
	}

	/**
	 * Joins the raw segments with "_", keeping placeholders as written: {"api", "{folder}"} gives
	 * "api_{folder}". It falls back to the simple class name when no segments are declared.
	 */
	public String getLoggerParamName() {
		StringBuilder paramNameBuilder = new StringBuilder();
		UrlPath urlPath = this.getClass().getAnnotation(UrlPath.class);
		if (urlPath != null && urlPath.pathSegments() != null) {
			String[] pathSegments = urlPath.pathSegments();
			for (String pathSegment : pathSegments) {
				if (paramNameBuilder.length() != 0) {
					paramNameBuilder.append("_");
				}
				paramNameBuilder.append(pathSegment);
			}
		}
		String param = paramNameBuilder.toString();
		if (TextUtils.isEmpty(param)) {
			param = this.getClass().getSimpleName();
		}
		return param;
	}

	protected void addLoggerParam(String key, String value) {
		getParamsForLogger().put(key, value);
	}

	@NonNull
	protected Uri onPrepareUrl(Uri.Builder builder) throws BadSessionException {
		return builder.build();
	}

	/**
	 * Обработка результата запроса, вызов из фонового потока
	 *
	 * @param response Ответ, полученный от сервера
	 */
	@NonNull
	public abstract T onPostExecuteRequest(Response response) throws PostExecuteException;

	public Context getContext() {
		return mContext;
	}

	protected HttpURLConnection getConnection() {
		return mConnection;
	}

	protected int getStatusCode() {
		return mStatusCode.get();
	}

	/**
	 * Subclasses writing a body should use this method rather than urlConn.getOutputStream, so
	 * that the written bytes and headers reach the traffic listener.
	 */
	protected OutputStream getOutputStream(HttpURLConnection urlConn) throws IOException {
		// The wrapping stream is created once per connection. The request headers are captured before
		// getOutputStream, so the traffic listener can report them and the bytes written through
		// this stream.
		if (mStatisticalOutputStream == null) {
			mOutputHeaders = urlConn.getRequestProperties();
			mStatisticalOutputStream = new b_2(urlConn.getOutputStream());
		}
		return mStatisticalOutputStream;
	}

	/**
	 * Возвращает токен авторизации после удачного выполнения запроса на сервер.
	 *
	 * @return Возвращает токен авторизации после удачного выполнения запроса на сервер либо null, если выполнение запроса прервалось ошибкой
	 * или метод вызывается до начала выполнения запроса.
	 */
	public String getAuthToken() {
		return mAuthToken;
	}

	/**
	 * The default throws, so any command that can hit a NO_AUTH path (BadSignTokenException or
	 * onUnauthorized) has to override it.
	 */
	public NoAuthInfo getNoAuthInfo() {
		throw new UnsupportedOperationException("Cmd hasn't auth api implementation");
	}

	protected void setAuthToken(String authToken) {
		mAuthToken = authToken;
	}

	/**
	 * True for 300, 301, 302, 303, 304, 305 and 307. The bitwise | evaluates every comparison,
	 * which gives the same boolean here.
	 */
	public boolean isRedirect(int statusCode) {
		return statusCode == 307 |
				statusCode == HttpURLConnection.HTTP_MOVED_PERM |
				statusCode == HttpURLConnection.HTTP_MOVED_TEMP |
				statusCode == HttpURLConnection.HTTP_MULT_CHOICE |
				statusCode == HttpURLConnection.HTTP_NOT_MODIFIED |
				statusCode == HttpURLConnection.HTTP_SEE_OTHER |
				statusCode == HttpURLConnection.HTTP_NOT_MODIFIED |
				statusCode == HttpURLConnection.HTTP_USE_PROXY;
	}

	/**
	 * Returning false makes logResponse leave out the body text.
	 */
	public boolean isStringResponse() {
		return true;
	}
	
	/**
	 * When false, onCreateUrl skips the session and platform params but still signs the URL.
	 */
	protected boolean needPlatformParams() {
		return true;
	}

	/**
	 * Inner class, so its callbacks reach this command's getNoAuthInfo, onPostExecuteRequest,
	 * getErrorResponse and logger params.
	 */
	public abstract class NetworkCommandBaseDelegate {
		final String getResponseStatus(String text) {
			// The status text is also recorded under the logger key "status".
			String status = (String)getResponseStatusImpl(text);
			addLoggerParam("status", status);
			return status;
		}

		boolean isStringResponse() {
			return NetworkCommand.this.isStringResponse();
		}

		/**
		 * Result for connection error or wrong status code.
		 * 
		 * @param resp
		 *            server response
		 */
		public CommandStatus<?> onError(Response resp) {
			// Reads the status code field directly and maps it through the overridable
			// getErrorResponse.
			return getErrorResponse(resp.mStatusCode);
		}

		/**
		 * Result for {@link CommandStatus.NO_AUTH}.
		 */
		protected CommandStatus<?> onUnauthorized(String message) {
			return new CommandStatus.NO_AUTH<>(getNoAuthInfo());
		}

		/**
		 * A null result is a programming error and throws IllegalStateException, which is not
		 * retried. A PostExecuteException becomes an ERROR status.
		 */
		protected CommandStatus<?> onResponseOk(Response response) {
			try {
				T data = onPostExecuteRequest(response);
				if (data == null) {
					throw new IllegalStateException("result must not be null!");
				}
				return new CommandStatus.OK<>(data);
			} catch (PostExecuteException e) {
				return new CommandStatus.ERROR<>(e);
			}
		}

		protected CommandStatus<?> onNotModified() {
			return new CommandStatus.NOT_MODIFIED<>();
		}

		public abstract String getResponseStatusImpl(String text);

		/**
		 * Always reports 400, whatever the body contains.
		 */
		public CommandStatus<?> onBadRequest(JSONObject resp) {
			return new CommandStatus.ERROR_WITH_STATUS_CODE(400);
		}

		public abstract CommandStatus<?> onFolderAccessDenied();
	}

	/**
	 * Null makes processResponse use the factory's default delegate.
	 */
	public NetworkCommandBaseDelegate getCustomDelegate() {
		return null;
	}

	protected int getMaxAttemptCount() {
		return MAX_ATTEMPT_COUNT;
	}

	/**
	 * Null disables the traffic reporting in both notify methods.
	 */
	@Nullable
	protected NetworkTrafficListener getTrafficListener() {
		return null;
	}
}
