/*
 * Builds the base URL and common request decorations for one server: scheme and host come from
 * default SharedPreferences under keys derived from hostKey, falling back to string resources. The
 * three final HostProvider methods check the Configuration flags and then delegate to overridable
 * hooks that add the user agent, the platform query parameters and the signature. An optional
 * request-options Bundle supplies per-request extras.
 */
package ru.pelraro.mailbox.cmd.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.StringRes;

import ru.pelraro.d.b_2;
import ru.pelraro.d.d_2;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.utils.a_2;

@LogConfig(logTag = "PreferenceHostProvider", logLevel = Level.V)
public class PreferenceHostProvider implements HostProvider {

	private static final Log LOG = Log.getLog(PreferenceHostProvider.class);

	/**
	 * A hostKey of mail gives the keys ru.pelraro.preference_scheme_mail and
	 * ru.pelraro.preference_host_mail; resetDefaults builds the same keys.
	 */
	public static final String SCHEME_PREFIX = "ru.pelraro.preference_scheme_";
	public static final String HOST_PREFIX = "ru.pelraro.preference_host_";

	private final SharedPreferences mPreferences;
	private final Context mApplicationContext;

	private final String mSchemeKey;
	private final String mHostKey;
	private final String mDefScheme;
	private final String mDefHost;
	private Bundle mRequestOptions;
	private Configuration mConfiguration;


	public PreferenceHostProvider(Context context, String hostKey,
								  @StringRes int schemeResId, @StringRes int hostResId,
								  Bundle requestOptions, Configuration configuration) {
		// The resource-name constructors pass getIdentifier results, which are 0 for an unknown
		// name, so a bad name also fails here.
		if (hostResId == 0 || schemeResId == 0)
			throw new IllegalArgumentException("Check HostProviderAnnotation scheme and host resource ids");
		mApplicationContext = context;
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		mSchemeKey = SCHEME_PREFIX + hostKey;
		mHostKey = HOST_PREFIX + hostKey;
		// Defaults are resolved once here, while the preferences are read again on every getScheme
		// and getHost call.
		mDefHost = context.getString(hostResId);
		mDefScheme = context.getString(schemeResId);
		mRequestOptions = requestOptions;
		mConfiguration = configuration;
	}

	public PreferenceHostProvider(Context context, String hostKey,
								  @StringRes int schemeResId, @StringRes int hostResId,
								  Bundle requestOptions) {
		// Without a Configuration all three features are enabled.
		this(context, hostKey, schemeResId, hostResId, requestOptions,
				new HostProviderConfiguration(true, true, true));
	}

	public PreferenceHostProvider(Context context, String hostKey,
								  @StringRes int schemeResId, @StringRes int hostResId) {
		this(context, hostKey, schemeResId, hostResId, null);
	}

	public PreferenceHostProvider(Context context, String hostKey,
								  String schemeResName, String hostResName,
								  Bundle requestOptions, Configuration configuration) {
		this(context, hostKey, getIdFromResourceString(context, schemeResName),
				getIdFromResourceString(context, hostResName), requestOptions, configuration);
	}

	public PreferenceHostProvider(Context context, String hostKey,
								  String schemeResName, String hostResName, Bundle requestOptions) {
		this(context, hostKey, getIdFromResourceString(context, schemeResName),
				getIdFromResourceString(context, hostResName), requestOptions);
	}

	public PreferenceHostProvider(Context context, String hostKey,
								  String schemeResName, String hostResName) {
		this(context, hostKey, getIdFromResourceString(context, schemeResName),
				getIdFromResourceString(context, hostResName));
	}

	private static int getIdFromResourceString(Context applicationContext, String resourceName) {
		return applicationContext.getResources().getIdentifier(resourceName, "string",
				applicationContext.getPackageName());
	}

	public SharedPreferences getPreferences() {
		return mPreferences;
	}

	public Context getApplicationContext() {
		return mApplicationContext;
	}

	public String getHostKey() {
		return mHostKey;
	}

	public String getSchemeKey() {
		return mSchemeKey;
	}

	public String getScheme() {
		return mPreferences.getString(mSchemeKey, mDefScheme);
	}

	public String getHost() {
		return mPreferences.getString(mHostKey, mDefHost);
	}

	/**
	 * The stored host is set as an already encoded authority, so it may carry a port such as
	 * host:8080.
	 */
	@Override
	public Uri.Builder getUrlBuilder() {
		return new Uri.Builder()
				.scheme(getScheme())
				.encodedAuthority(getHost());
	}

	/**
	 * On NameNotFoundException the result is just the prefix with its trailing space.
	 */
	public String getUserAgentImpl() {
		String value = "mobmail android ";
		try {
			PackageInfo pi = mApplicationContext.getPackageManager().getPackageInfo(mApplicationContext.getPackageName(), 0);
			value += pi.versionName + " " + pi.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			LOG.e("error while retrieving app version info", e);
		}
		return value;
	}

	/**
	 * Appends in a fixed order: mp, mmp, DeviceID (field a of the b_2 object) and client, then
	 * what getDeviceInfo's object adds, idfa when available, and Bundle extras;
	 * appendQueryParameter adds rather than replaces, so a second call duplicates them.
	 */
	public void getPlatformParams(Uri.Builder urlBuilder) {
		b_2 deviceIdForCurrentDevice = b_2.a(mApplicationContext);
		urlBuilder
				.appendQueryParameter("mp", "android")
				.appendQueryParameter("mmp", "mail")
				.appendQueryParameter("DeviceID", deviceIdForCurrentDevice.a)
				.appendQueryParameter("client", "mobile");
		getDeviceInfo(deviceIdForCurrentDevice).a(urlBuilder);
		appendIdfaParameter(urlBuilder);
		if (mRequestOptions != null) {
			// Each call maps a Bundle key to a different query name, e.g. extenid in the Bundle is
			// sent as appsflyerid; absent keys are skipped.
			appendExtraIfExists(urlBuilder, "appsflyerid", "extenid");
			appendExtraIfExists(urlBuilder, "current", "authCurrent");
			appendExtraIfExists(urlBuilder, "first", "authFirst");
		}
	}

	protected void appendIdfaParameter(Uri.Builder urlBuilder) {
		final String idfa = getAdvertisingId();
		if (idfa != null) {
			urlBuilder.appendQueryParameter("idfa", idfa);
		}
	}

	private void appendExtraIfExists(Uri.Builder urlBuilder, String queryParameterName, String requestExtrasKey) {
		String value = mRequestOptions.getString(requestExtrasKey);
		if (value != null) {
			urlBuilder.appendQueryParameter(queryParameterName, value);
		}
	}

	protected void signRequest(Uri.Builder urlBuilder, SignCreator signCreator) {
		// create() takes no arguments, so the creator must already hold the data it signs; its
		// result goes out as md5_signature.
		urlBuilder.appendQueryParameter("md5_signature", signCreator.create());
	}

	protected d_2 getDeviceInfo(b_2 deviceIdForCurrentDevice) {
		// A Serializable stored under deviceInfo in the options Bundle takes the place of field b
		// of the b_2 object; an object of another type fails the cast with ClassCastException.
		if (mRequestOptions != null && mRequestOptions.containsKey("deviceInfo")) {
			return (d_2) mRequestOptions.getSerializable("deviceInfo");
		} else {
			return deviceIdForCurrentDevice.b;
		}
	}

	protected String getAdvertisingId() {
		return a_2.a(mApplicationContext);
	}

	/**
	 * Removes both stored overrides so later getScheme and getHost calls fall back to the resource
	 * defaults; apply writes asynchronously.
	 */
	public static void resetDefaults(Context context, String hostKey) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		final String schemeKey = SCHEME_PREFIX + hostKey;
		final String hostKeyFinal = HOST_PREFIX + hostKey;
		preferences.edit().remove(schemeKey).remove(hostKeyFinal).apply();
	}

	protected Configuration getConfiguration() {
		return mConfiguration;
	}

	/**
	 * The three final methods read flags through getConfiguration, so a subclass may override that
	 * method but not the gating itself.
	 */
	@Override
	public final String getUserAgent() {
		if (getConfiguration().needUserAgent()) {
			return getUserAgentImpl();
		} else {
			return null;
		}
	}

	@Override
	public final void getPlatformSpecificParams(Uri.Builder urlBuilder) {
		if (getConfiguration().needPlatformParams()) {
			getPlatformParams(urlBuilder);
		}
	}

	@Override
	public final void sign(Uri.Builder urlBuilder, SignCreator signCreator) {
		if (getConfiguration().needSign()) {
			signRequest(urlBuilder, signCreator);
		}
	}

}
