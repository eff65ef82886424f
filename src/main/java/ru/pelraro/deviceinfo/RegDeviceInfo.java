/*
 * Device description for registration. It adds the raw device id to the base query parameters.
 * buildJson emits lowercase keys that mirror the query parameter names, plus "type" and "id".
 * Unlike AuthDeviceInfo, it puts playservices and connectid without an emptiness check.
 */
package ru.pelraro.deviceinfo;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.util.log.Log;

public class RegDeviceInfo extends DeviceInfo {

	private static final Log LOG3 = Log.getLog(RegDeviceInfo.class);
	private static final long serialVersionUID = 5475689057514119175L;

	public RegDeviceInfo(Context context) {
		super(context);
	}

	@Override
	public void appendQueryParams(Uri.Builder builder) {
		super.appendQueryParams(builder);
		builder.appendQueryParameter("id", getId());
	}

	/**
	 * A JSONException is printed and the partly filled JSON is still returned. A null connectid
	 * (empty SIM operator) makes org.json's put drop that key.
	 */
	public String buildJson() {
		JSONObject jsonObject = new JSONObject();
		try {
		jsonObject.put("os", getOs());
		jsonObject.put("os_version", getOsVersion());
		jsonObject.put("version", getAppVersion());
		jsonObject.put("appbuild", getAppBuild());
		jsonObject.put("vendor", getVendor());
		jsonObject.put("model", getModel());
		jsonObject.put("type", getDeviceType());
		jsonObject.put("country", getCountry());
		jsonObject.put("language", getLanguage());
		jsonObject.put("timezone", getTimezone());
		jsonObject.put("device_name", DeviceInfo.getDeviceName());
		jsonObject.put("id", getId());
		jsonObject.put("playservices", getPlayServicesId());
		jsonObject.put("connectid", getHashedSimOperator());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LOG3.d(jsonObject.toString());
		return jsonObject.toString();
	}


}
