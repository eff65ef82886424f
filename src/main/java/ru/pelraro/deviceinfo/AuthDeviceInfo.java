/*
 * Device description for authorization requests. It sends the base DeviceInfo query parameters
 * plus one extra "DeviceInfo" parameter that holds a JSON summary. The summary also carries the
 * WebView default user agent, which is looked up once in the constructor.
 */
package ru.pelraro.deviceinfo;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "AuthDeviceInfo", logLevel = Level.V)
public class AuthDeviceInfo extends DeviceInfo {

	private static final Log LOG2 = Log.getLog(AuthDeviceInfo.class);

	private static final long serialVersionUID = 3311991173028610081L;
	private String userAgent;

	public AuthDeviceInfo(Context context) {
		super(context);
		loadUserAgent(context);
	}

	/**
	 * Any Throwable from the WebView lookup, Errors included, leaves userAgent null, and buildJson
	 * then leaves out the "Useragent" key instead of failing construction.
	 */
	private void loadUserAgent(Context context) {
		try {
			userAgent = WebSettings.getDefaultUserAgent(context);
		} catch (Throwable ignore) {
			userAgent = null;
		}
	}

	@Override
	public void appendQueryParams(Uri.Builder builder) {
		super.appendQueryParams(builder);

		builder.appendQueryParameter("DeviceInfo", buildJson());
	}

	/**
	 * Keys here are capitalised and differ from the base query names, and "Device" uses the
	 * brand-based full model. If a JSONException occurs, it is printed and the keys put so far are
	 * still returned. Empty playservices or connectid values are omitted.
	 */
	public String buildJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("OS", getOs());
			jsonObject.put("AppVersion", getAppVersion());
			jsonObject.put("AppBuild", getAppBuild());
			jsonObject.put("Device", getFullModel());
			jsonObject.put("Timezone", getTimezone());
			jsonObject.put("DeviceName", DeviceInfo.getDeviceName());
			if (userAgent != null) jsonObject.put("Useragent", userAgent);

			putIfNotEmpty(jsonObject, "playservices", getPlayServicesId());
			putIfNotEmpty(jsonObject, "connectid", getHashedSimOperator());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Logs the full JSON, user agent and hashed SIM operator included, at debug level.
		LOG2.d(jsonObject.toString());
		return jsonObject.toString();

	}
}
