/*
 * Base for synchronous cloud HTTP calls built on OkHttp. executeWithRequestId builds the URL,
 * adding token and client id when auth is on and then the accumulated query. It adds the stored
 * headers, lets a subclass attach a body through applyBody, and runs the call. Status, headers and
 * a possibly gunzipped body stream are then handed to a ResponseParser. A failure of the call
 * becomes NetworkException, except a user cancel, which surfaces as CancelException. A 403 becomes
 * RequestException, while other statuses still reach the parser. After parsing or a 403, the body
 * stream is drained and closed. Analytics are recorded along the way when analyticsEnabled is set.
 */
package ru.pelraro.cloud.net.base;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.CloudAuthenticationException;
import ru.pelraro.cloud.net.exceptions.NetworkException;
import ru.pelraro.cloud.net.exceptions.NoAuthException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.service.network.tasks.deeplink.download.HttpHeaderUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.RemoteParamsHelper;

import team.vk.cloud.core.utils.HexUtils;
import team.vk.cloud.core.utils.TokenRedactionKt;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class CloudHttpRequest {

	/**
	 * Holds URL-encoded name=value pairs joined by "&". buildUrl appends it after any auth
	 * parameters.
	 */
	protected String query;
	protected Map<String, String> headers;
	private boolean authEnabled = true;
	private boolean analyticsEnabled = true;
	private boolean quietLog;
	private boolean quietErrorLog;
	protected boolean followRedirects = true;
	/**
	 * Shared by every instance. It is set by attachAppContext and passed to
	 * CloudHttpClient.getClient.
	 */
	private static Context appContext;
	/**
	 * Each instance's hex hash code is prefixed to its log lines, so lines from different requests
	 * can be told apart.
	 */
	private final String logPrefix = "[" + Integer.toHexString(hashCode()) + "] ";

	public CloudHttpRequest() {
		headers = new HashMap<>();
	}

	/**
	 * The default adds nothing, which leaves the builder's GET. Subclasses set the method and body
	 * here.
	 */
	protected void applyBody(Request.Builder requestBuilder, ProgressListener<?> progressListener, CancelInterface cancelCheck) throws IOException {}

	private void logDebug(final String message) {
		if (!quietLog) {
			CloudLoggerForJ.cLogT(getClass().getName(),()->message);
		}
	}

	private void drainStream(final InputStream stream) throws IOException {
		// Дочитываем ответ из сокета: первые 100 байт сохраняем для лога, остальное пропускаем
		final byte data[] = new byte[100];
		if (stream != null) {
			int totalReaded = 0;
			try {
				int count;
				// Fills data up to 100 bytes. Once it is full the requested length is 0, read
				// returns 0, and the loop ends.
				while ((count = stream.read(data, totalReaded, 100 - totalReaded)) > 0) {
					totalReaded += count;
				}

				// дампим 100 байт в лог в виде строки
				dumpUnreadBytes(totalReaded, data);

				// The remainder is read and discarded only to count it. The finally block closes
				// the stream either way.
				final byte data2[] = new byte[1024];
				while ((count = stream.read(data2)) > 0) {
					totalReaded += count;
				}
				final int totalReadedFinal = totalReaded;
				CloudLoggerForJ.cLogT(getClass().getName(),() -> "Unreaded bytes in socket  = " + totalReadedFinal);
			} catch (IOException e) {
				CloudLoggerForJ.cLogT(getClass().getName(),() -> e.toString());
			} finally {
				stream.close();
			}
		}
	}

	public static void attachAppContext(Context appContext) {
		CloudHttpRequest.appContext = appContext.getApplicationContext();
	}

	private String appendAuthParams(final String uri) throws CloudAuthenticationException {
		StringBuilder url = new StringBuilder();
		url.append(uri);
		if (uri.contains("?")) {
			url.append("&");
		} else {
			url.append("?");
		}
		String token  = Preferences.getInstance().getAuthToken();
		if (token == null || token.startsWith("Mpop")){
			throw new CloudAuthenticationException("Token is invalid!!", 0);
		}
		url.append("token=").append(token);
		url.append("&client_id=").append(Preferences.getInstance().getClientId());
		return url.toString();
	}

	private URL buildUrl(final String uri) throws CloudAuthenticationException, URISyntaxException, MalformedURLException {

		String uriVal = uri;
		if (authEnabled) {
			uriVal = appendAuthParams(uriVal);
		}

		if (query != null) {
			StringBuilder fullUrl = new StringBuilder(uriVal);

			fullUrl.append(uriVal.contains("?") ? '&' : '?');
			fullUrl.append(query);

			uriVal = fullUrl.toString();
		}
		return new URL(uriVal);
	}

	private String formatErrorMessage(final String message) {
		final StringBuilder builder = new StringBuilder();
		builder.append(logPrefix);
		builder.append(message);
		return builder.toString();
	}

	private String formatLogMessage(final String message) {
		final StringBuilder builder = new StringBuilder();
		builder.append(logPrefix);
		builder.append(message);
		return builder.toString();
	}

	/**
	 * Redacts tokens because authorize writes access_token into query.
	 */
	private String describeQuery() {
		return "query = " + TokenRedactionKt.redactTokens(query);
	}

	/**
	 * Decodes at most Data.length bytes as UTF-8 and falls back to hex if that throws. The result
	 * goes through logInfo, so quietErrorLog also silences it.
	 */
	private void dumpUnreadBytes(final int total, final byte[] Data) {
		if (Data != null && total > 0) {
			String skippedBytesString;
			try {
				final int skippedLen = total > Data.length ? Data.length : total;
				skippedBytesString = new String(Data, 0, skippedLen, StandardCharsets.UTF_8);
			} catch (Exception e) {
				e.printStackTrace();
				skippedBytesString = HexUtils.bytesToHex(Data);
			}
			logInfo("Dump first " + total + " unread bytes from socket as string: " + skippedBytesString);
		}
	}

	/**
	 * logError and logInfo are both gated by quietErrorLog, not by quietLog.
	 */
	private void logError(final String message) {
		if (!quietErrorLog) {
			CloudLogger.logDebug("", getClass(), true, () -> formatErrorMessage(message));
		}
	}

	private void logInfo(final String message) {
		if (!quietErrorLog) {
			CloudLogger.cLogT("", getClass(), true, () -> formatLogMessage(message));
		}
	}

	/**
	 * Appends to any existing query instead of replacing it, URL-encoding names and values as
	 * UTF-8. Example: query "a=1" plus {b: "x y"} gives "a=1&b=x+y". A null key or value makes
	 * URLEncoder.encode throw NullPointerException.
	 */
	public void setQueryParams(Map<String, String> queryParams) throws UnsupportedEncodingException {
		StringBuilder query;
		if (this.query != null && this.query.length() > 0) {
			query = new StringBuilder(this.query);
		} else {
			query = new StringBuilder();
		}
		for (String key : queryParams.keySet()) {
			if (query.length() > 0) {
				query.append("&");
			}
			query.append(URLEncoder.encode(key, "utf-8"));
			query.append("=");
			query.append(URLEncoder.encode(queryParams.get(key), "utf-8"));
		}
		this.query = query.toString();
		CloudLogger.cLogT("", getClass(), true, () -> describeQuery());
	}

	/**
	 * @param authEnabled the authEnabled to set
	 */
	public void setAuthEnabled(boolean authEnabled) {
		this.authEnabled = authEnabled;
	}

	public void setFollowRedirects(boolean followRedirects) {
		this.followRedirects = followRedirects;
	}

	/**
	 * Auth as the given account. appendAuthParams adds the token and client id of the signed-in
	 * account, the one callers pass (Preferences.getAuthInfo()); null sends the request without them.
	 */
	public void setAuthInfo(AuthInfo authInfo) {
		// Only whether authInfo is null is used; its contents are not read here.
		this.authEnabled = authInfo != null;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	@SuppressWarnings("UnusedDeclaration")
	public void addHeaders(Map<String, String> headers) {
		// An entry whose name is already present replaces the stored value.
		this.headers.putAll(headers);
	}

	public void authorizeDefault() throws UnsupportedEncodingException {
		authorize(Preferences.getInstance().getClientId());
	}

	/**
	 * Throws NoAuthException when Preferences reports no authorization. Otherwise it adds
	 * access_token and client_id to query immediately. By contrast, appendAuthParams adds token
	 * and client_id inside buildUrl, so with authEnabled still true both sets are sent.
	 */
	public void authorize(String clientId) throws UnsupportedEncodingException {
		String token = Preferences.getInstance().getAuthToken();
		if (!Preferences.getInstance().isAuthorized()) {
			throw new NoAuthException("isAuth = false");
		}

		final String authString = "access_token=" + URLEncoder.encode(token, "utf-8") + "&client_id=" + URLEncoder.encode(clientId, "utf-8");

		if (query != null && query.length() > 0) {
			query += "&" + authString;
		} else {
			query = authString;
		}
	}

	public <T extends BaseResponse> T execute3(
			final String uri,
			final CancelInterface cancelCheck,
			final ProgressListener<T> progressListener,
			final ResponseParser<T> parser,
            TrafficTag requestTag) throws Exception {
		// An empty requestId only affects log and exception text.
		return executeWithRequestId(uri, cancelCheck, progressListener, parser, requestTag, "");
	}

	public <T extends BaseResponse> T executeWithRequestId(
			final String uri,
			final CancelInterface cancelCheck,
			final ProgressListener<T> progressListener,
			final ResponseParser<T> parser,
            TrafficTag requestTag,
			final String requestId) throws Exception {

		final URL url = buildUrl(uri);

		final String urlTm = url.toString();
		// The URL carries the token, so only the redacted form is logged.
		String message = TokenRedactionKt.redactTokens(urlTm);
		CloudLoggerForJ.cLogT(getClass().getName(), ()-> "executeSync: " + message);

		logInfo("HTTP request " + message);

		Request.Builder requestBuilder = new Request.Builder()
				.url(url);

		if (requestTag != null) {
			// Stores requestTag under the TrafficTag key on the OkHttp request.
			requestBuilder = requestBuilder.tag(TrafficTag.class, requestTag);
		}

		for (String headerKey : headers.keySet()) {
			requestBuilder.addHeader(headerKey, headers.get(headerKey));
		}

		// Runs after the headers are added and before the call. This is where a subclass sets its
		// method and body: POST in BodyRequest, PUT in UploadRequest.
		applyBody(requestBuilder, progressListener, cancelCheck);
        logDebug("executeSync: before if (parser instanceof ResponseParserWithProgressAbstractImpl) {");

		// Forwards the parser's progress callbacks to the caller's listener, so that listener also
		// receives progress while the response is parsed.
		if (parser != null && parser instanceof ProgressResponseParser) {
			logDebug("executeSync: ((ResponseParserWithProgressAbstractImpl<?>) parser).setProgressDelegate");
            ((ProgressResponseParser) parser).setListener(new ProgressResponseParser.ProgressListener() {
								@Override
								public void onProgress(long bytesDelta, long totalRead, long totalSize, int percent) {
									progressListener.onProgress(bytesDelta, totalRead, totalSize, percent);
								}
							}
			);
		}

		logDebug("executeSync: before try");
		Response response;
		try {
			logDebug("executeSync: set Flurry event");
            if (analyticsEnabled) {
                Analytics.getInstance().trackRequestsNumber();
            }
			logDebug("executeSync: response = client.execute(httpRequest)");

			final OkHttpClient client = CloudHttpClient.getClient(appContext);
			// newBuilder derives a client from the shared one with redirects turned off for this
			// call only.
			if (!followRedirects) {
				response = client.newBuilder().followRedirects(false).build().newCall(requestBuilder.build()).execute();
			} else {
				response = client.newCall(requestBuilder.build()).execute();
			}

		} catch (InterruptedIOException e) {
			logInfo("executeSync: InterruptedIOException requestId =" + requestId);
			final Throwable cause = e.getCause();
			// A CancelException cause comes from UploadRequest's cancel check. It is rethrown as
			// is instead of being wrapped in NetworkException.
			if (cause instanceof CancelException) {
				logInfo("executeSync: Exception before throw (CancelException) cause");
				throw (CancelException) cause;
			}
			// Every interrupt that is not a user cancel is tracked: by its cause when it has one,
			// otherwise (e.g. a timeout) by the exception itself.
			if (analyticsEnabled) {
				Analytics.getInstance().trackRequestFailThrowable(cause != null ? cause : e, url);
			}
			logInfo("executeSync: InterruptedIOException Exception before throw new NetworkException(e)");
			logInfo("executeSync: InterruptedIOException Exception " + e.getClass());
			logError("executeSync: InterruptedIOException exception when try to communicate with: " + uri);
			CloudLoggerForJ.cLogT(getClass().getName(),()->e.toString());
			throw new NetworkException(e);
		} catch (Exception e) {
			// Any other failure of the call is logged, tracked and wrapped in NetworkException.
			logInfo("executeSync: Exception " + e.getClass());
			logError("executeSync: exception when try to communicate with: " + url.toString());
			CloudLoggerForJ.cLogT(getClass().getName(), ()->e.toString());
			if (analyticsEnabled) {
				Analytics.getInstance().trackRequestFail(e, url);
			}
			logError("executeSync: Exception before throw new NetworkException(e) requestId =" + requestId);
			throw new NetworkException(e);
		}

		final int status = response.code();
		if (analyticsEnabled && !RemoteParamsHelper.isHttpErrorReportDisabled()) {
			Analytics.getInstance().trackHttpResult(status, url, null);
		}

		T result = null;
		// A non-200 status is only logged here. Only 403 throws below, so parsers receive every
		// other error status.
		if (status != 200) {
			logInfo(".\n" +
					"!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n" +
					"!      Status code = " +
					status + "  " + message +
					"\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		} else {
			logInfo("Status code = " + status + "  " + url.getHost());
		}

		// Собираем заголовки ответа
		final Headers headers = response.headers();
		final Map<String, List<String>> headersMap = new HashMap<>();
		// Copies every value of repeated headers for the parser. The Content-Encoding lookup below
		// ignores case.
		for (String headerName : headers.names()) {
			List<String> value = headers.values(headerName);
			headersMap.put(headerName, value);
		}

		if (parser != null) {
			// Runs before the body stream is opened and parsed, and receives the caller's cancel
			// check.
			parser.executeInternal2(cancelCheck);
		}

		InputStream stream = null;
		try {
			// One retry on failure. If both attempts fail, stream stays null and the parser
			// receives null.
			stream = new BufferedInputStream(response.body().byteStream());
		} catch (Exception e) {
			CloudLoggerForJ.cLogT(getClass().getName(),()->e.toString());
			try {
				stream = new BufferedInputStream(response.body().byteStream());
			} catch (Exception ex) {
				CloudLoggerForJ.cLogT(getClass().getName(),()->ex.toString());
			}
		}

		// если ответ сжат gzip - делаем распаковывающую обертку
		final List<String> contentEncodings = HttpHeaderUtils.getHeaderValuesIgnoreCase(headersMap, "Content-Encoding");
		// Only the first Content-Encoding value is checked. GZIPInputStream reads the gzip header
		// in its constructor, so a bad or empty body fails here, and the response is closed before
		// the exception is rethrown.
		if (contentEncodings.size() > 0 && contentEncodings.get(0).equalsIgnoreCase("gzip")) {
			try {
				stream = new GZIPInputStream(stream);
			} catch (IOException | RuntimeException e) {
				response.close();
				throw e;
			}
		}
		try {
			// A 403 throws RequestException without calling the parser; the finally block still
			// drains the stream.
			if (status == 403) {
				logError(" authorization fail!!!");
				Map<String, String> flurryParams = new HashMap<>();
				flurryParams.put("Url", url.getHost());
				if (analyticsEnabled) {
					Analytics.getInstance().trackAuthorizationFails(flurryParams);
				}
				throw new RequestException("Authorization fail! requestId =" + requestId, status, 0);
			} else {
				if (parser != null) {
                    result = parser.parse(status, headersMap, stream);
                } else {
                    result = null;
                }
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag, which was cleared when InterruptedException was thrown.
			Thread.currentThread().interrupt();
			throw e;
		} catch (CloudAuthenticationException e) {
			// Rethrown without the log line that other exceptions get.
			throw e;
		} catch (Exception e) {
			CloudLoggerForJ.cLogT(getClass().getName(),()->e.toString());
			throw e;
		} finally {
			// Runs after parsing, a 403 or a parse failure. Reading to the end and closing the
			// body stream lets OkHttp release the connection.
			drainStream(stream);
		}
		return result;
	}
}
