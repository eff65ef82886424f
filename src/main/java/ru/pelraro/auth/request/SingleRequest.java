/*
 * Base for network commands that run on the single-command executor registered as "NETWORK" and,
 * unless a subclass overrides getServerApi, reach the server through a fresh DefaultFactory. The
 * factory supplies a response handler, a host provider seeded with device info, and a
 * ServerResponseProcessor that wraps each HTTP response together with that handler.
 * createHostProvider builds a host provider from an ApiDescriptor instead. The static cookie
 * helpers pull one named value out of a connection's Set-Cookie headers: extractCookie scans the
 * header values and extractCookieInternal matches a single one.
 */
package ru.pelraro.auth.request;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.pelraro.resources.R;
import ru.pelraro.data.cmd.server.ServerResponseProcessor;
import ru.pelraro.deviceinfo.DeviceInfo;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.ApiDescriptor;
import ru.pelraro.network.ApiHostSettings;
import ru.pelraro.network.DefaultHostProvider;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.network.AuthSession;
import ru.pelraro.network.NetworkCommandWithSession$BadSessionException;
import ru.pelraro.network.ResponseProcessor;
import ru.pelraro.network.ServerApi;
import ru.pelraro.util.log.Constraints;
import ru.pelraro.util.log.Formats;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "AsyncTaskCmd", logLevel = Level.V)
public abstract class SingleRequest<P, T> extends NetworkCommand<P, T> {

	private static final String COOKIE_REGEX = "\\s*=\\s*(.*?);.*?";
	private static final Log LOG = Log.getLog(SingleRequest.class);
	
	public SingleRequest(Context context, P params) {
		super(context, params);
	}

	public SingleRequest(Context context, P params, HostProvider hostProvider) {
		super(context, params, hostProvider);
	}

	@Override
	public CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
		return selector.getSingleCommandExecutor("NETWORK");
	}

	public static class DefaultFactory implements ServerApi {
		public static final String PREF_KEY = "registration";

		@Override
		public <P, T> NetworkCommand<P, T>.ResponseHandler createResponseHandler(NetworkCommand<P, T> command) {
			// requireNonNull throws a NullPointerException on a null command before the inner
			// handler is created, because the handler must be instantiated on an enclosing command
			// instance.
			return Objects.requireNonNull(command).new ResponseHandler() {

                @Override
                public CommandStatus<?> onFolderAccessDenied() {
                    // A folder access denial maps to an ERROR status.
                    return new CommandStatus.ERROR<>();
                }

                @Override
                public String getResponseStatusImpl(String responseBody) {
                    // Every body is reported as status "200", whatever its contents.
                    return "200";
                }
            };
		}

		public DefaultSessionSetter createSessionSetter(NetworkCommand command) {
			return new DefaultSessionSetter();
		}

		@Override
		public HostProvider getHostProvider(Context context) {
			// The device info travels in the metadata Bundle under the key "deviceInfo". Host
			// settings are read under the "registration" preference key, with the registration
			// scheme and host string resources.
			final Bundle metaData = new Bundle();
			metaData.putSerializable("deviceInfo", new DeviceInfo(context));
			return new DefaultHostProvider(context, PREF_KEY, R.string.registration_default_scheme, R.string.registration_default_host, metaData);
		}

		@Override
		public ResponseProcessor createResponseProcessor(NetworkCommand.HttpResponse response, NetworkCommand<?, ?>.ResponseHandler delegate) {
			return new ServerResponseProcessor(response, delegate);
		}

		public Command<?, CommandStatus<?>> createAuthCmd(Context context, String email) {
			return null;
		}

	}

	@Override
	public AuthSession getNoAuthInfo() {
		return null;
	}

	public static class DefaultApiInterface {
		public ServerApi getApiFactory() {
			return new DefaultFactory();
		}

		public String getTokenType() {
			return null;
		}

	}

	public HostProvider createHostProvider(ApiDescriptor apiDescriptor) {
		// Both branches share the settings key, scheme and host taken from the descriptor and
		// differ only in which resource IDs they pass. Neither branch passes metadata, unlike
		// DefaultFactory.
		ApiHostSettings apiHostSettings = new ApiHostSettings(apiDescriptor.getSettingsKey(), apiDescriptor.getSettingsScheme(), apiDescriptor.getSettingsHost());

		// explicit scheme/host resources win over the defaults when both are set
		if (apiDescriptor.getSchemeResId() != 0 && apiDescriptor.getHostResId() != 0) {
			return new DefaultHostProvider(getContext(), apiDescriptor.getPrefKey(), apiDescriptor.getSchemeResId(), apiDescriptor.getHostResId(), null, apiHostSettings);
		} else {
			return new DefaultHostProvider(getContext(), apiDescriptor.getPrefKey(), apiDescriptor.getDefaultSchemeResId(), apiDescriptor.getDefaultHostResId(), null, apiHostSettings);
		}
	}

	@Override
	protected ServerApi getServerApi() {
		// A new DefaultFactory is created on every call and nothing is cached.
		return new DefaultApiInterface().getApiFactory();
	}

	/**
	 * Returns the first Set-Cookie value that matches cookieName, or null when neither header
	 * spelling exists or no value matches. Only the exact keys "Set-cookie" and "set-cookie" are
	 * checked, and "Set-cookie" wins when both exist. At least one format must be passed, because
	 * paramFormat[0] is read once a cookie is found. The value is registered as a format-violation
	 * constraint before it is logged.
	 */
	static String extractCookie(HttpURLConnection urlConnection, String cookieName, Formats.ParamFormat... paramFormat) {
		String cookieString;
		List<String> cookies = null;
		Map<String, List<String>> headerFieldsMap = urlConnection.getHeaderFields();
		if (headerFieldsMap.containsKey("Set-cookie")) {
			cookies = urlConnection.getHeaderFields().get("Set-cookie");
		} else if (headerFieldsMap.containsKey("set-cookie")) {
			cookies = urlConnection.getHeaderFields().get("set-cookie");
		} else {
			LOG.w("neither Set-cookie or set-cookie headers exist in connection");
		}
		if (cookies != null) {
			// The loop stops at the first header value that matches, so later duplicates of the
			// same cookie are ignored.
			for (String cook : cookies) {
				cookieString = extractCookieInternal(cook, cookieName);
				if (cookieString != null) {
					Log.addConstraint(Constraints.newFormatViolationConstraint(cookieString, paramFormat));
					LOG.d("extract cookie " + paramFormat[0].getFormattedMsg(cookieString));
					return cookieString;
				}
			}
		}
		return null;
	}

	/**
	 * The pattern is cookieName, optional spaces, "=", optional spaces, then a lazily captured
	 * value up to the first semicolon. matches() requires the whole string to fit, so the name
	 * must start the header value, and a value with no semicolon after it gives null. Example:
	 * "sid = abc; Path=/" with name "sid" yields "abc", while "sid=abc" yields null.
	 */
	protected static String extractCookieInternal(String cookie, String cookieName) {
		String result = cookieName + COOKIE_REGEX;
		Pattern pattern = Pattern.compile(result);
		Matcher matcher = pattern.matcher(cookie);
		if (matcher.matches()) {
			return matcher.group(1);
		}
		return null;
	}

	/**
	 * Both hooks are empty, so this setter leaves the connection and the URI builder unchanged
	 * unless a subclass overrides them.
	 */
	public static class DefaultSessionSetter {

		public void cookieSetup(URLConnection urlConnection) throws NetworkCommandWithSession$BadSessionException {
		}

		public void urlSetup(Uri.Builder uriBuilder) throws NetworkCommandWithSession$BadSessionException {
		}
	}

}
