/*
 * Snapshot of device, locale and app data, taken once in the constructor and held in final fields
 * so the object can be serialized and compared. appendQueryParams writes the data as URL query
 * parameters; the optional playservices and connectid values come first and only when non-empty.
 * Subclasses reuse the getters to build their own JSON. The raw SIM operator is never exposed;
 * getHashedSimOperator hashes it on each call. equals and hashCode agree on the same thirteen
 * fields, all except appBuild.
 */
package ru.pelraro.deviceinfo;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import deviceid.DeviceIdProvider;
import ru.pelraro.cloud.utils.HashUtils;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.ContextUtils;

public class DeviceInfo implements Serializable {

	private static final Log LOG = Log.getLog(DeviceInfo.class);

	private static final long serialVersionUID = -116906673341019693L;
	private final String os;
	private final String osVersion;
	private final String model;
	private final String country;
	private final String vendor;
	private final String appVersion;
	private final String deviceType;
	private final String language;
	private final String timezone;
	private final String deviceName;
	private final String id;
	private final String playServicesId;
	private final String simOperator;
	private final String appBuild;

	public DeviceInfo(Context context) {
		os = "Android";
		osVersion = Build.VERSION.RELEASE;
		vendor = Build.MANUFACTURER;
		// Package name followed directly by the version_suffix resource, with no separator added.
		appVersion = context.getPackageName() + context.getResources().getString(R.string.version_suffix);
		appBuild = context.getResources().getString(R.string.app_build);
		model = Build.MODEL;
		// Diagonal over 6 inches means "tablet". For example, 1080x1920 pixels at 400 dpi gives
		// 2.7 and 4.8 inches, a diagonal of about 5.5, so "Smartphone".
		deviceType = computeScreenDiagonal(context) > 6 ? "tablet" : "Smartphone";
		Locale locale = context.getResources().getConfiguration().locale;
		// Formatted as language_country, e.g. "en_US"; country alone is kept separately as "US".
		language = locale.getLanguage() + "_" + locale.getCountry();
		country = locale.getCountry();
		timezone = getTimezoneOffset();
		deviceName = getDeviceName();
		id = DeviceIdProvider.Companion.getDeviceId(context);
		playServicesId = String.valueOf(ContextUtils.getPlayServicesStatus(context));
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Stored raw and only hashed when read through getHashedSimOperator.
		simOperator = tm.getSimOperator();

	}

	// screen diagonal in inches
	private static double computeScreenDiagonal(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// An int divided by the float dpi gives float division, so the inch values keep their
		// fractions.
		double x = dm.widthPixels / dm.xdpi;
		double y = dm.heightPixels / dm.ydpi;
		return Math.sqrt(x				 * x				 + 
										 y				 * y) ;
	}



	/**
	 * Null or empty input gives null. Otherwise the value is hashed, and the result is also null
	 * if the hash algorithm is unavailable.
	 */
	public static String hashOrNull(String val){
		return TextUtils.isEmpty(val) ? null : hashString(val);
	}

	private static String hashString(String string) {
		String toRet = null;
		try {
			toRet = HashUtils.hash(string);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return toRet;
	}
	/**
	 * Avoids repeating the maker. If MANUFACTURER is "Maker" and MODEL is "Maker X1", the result
	 * is "Maker X1"; if MODEL is "X1", the result is also "Maker X1". The match is case-sensitive.
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		return (model.startsWith(manufacturer)) ? model :
				(manufacturer + " " + model) ;
	}

	public static final String getLocaleTag(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return locale.getLanguage() + "_" + locale.getCountry();
	}

	/**
	 * The GMT calendar only supplies the current instant; SimpleDateFormat formats it in the
	 * default time zone with pattern "ZZZZ", so the result is the device's current offset.
	 */
	public static String getTimezoneOffset() {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
		Date date = calendar.getTime();
		SimpleDateFormat format1 = new SimpleDateFormat("ZZZZ");
		String timezoneOffset = format1.format(date);

		return timezoneOffset;
	}

	/**
	 * Returns the builder even when nothing is appended, so calls can be chained.
	 */
	protected Uri.Builder appendIfNotEmpty(Uri.Builder builder, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			builder.appendQueryParameter(key, value);
		}

		return builder;
	}

	/**
	 * The connectid call returns the builder, and the fixed parameters chain onto it; each fixed
	 * value is appended even if null or empty.
	 */
	public void appendQueryParams(Uri.Builder builder) {
		appendIfNotEmpty(builder, "playservices", getPlayServicesId());
		appendIfNotEmpty(builder, "connectid", getHashedSimOperator())
		.appendQueryParameter("os", os)
				.appendQueryParameter("os_version", osVersion)
				.appendQueryParameter("ver", appVersion)
				.appendQueryParameter("appbuild", appBuild)
				.appendQueryParameter("vendor", vendor)
				.appendQueryParameter("model", model)
				.appendQueryParameter("device_type", deviceType)
				.appendQueryParameter("country", country)
				.appendQueryParameter("language", language)
				.appendQueryParameter("timezone", timezone)
				.appendQueryParameter("device_name", deviceName);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof DeviceInfo)) return false;

		DeviceInfo that = (DeviceInfo) o;

		if (!appVersion.equals(that.appVersion)) return false;
		if (!country.equals(that.country)) return false;
		if (!deviceName.equals(that.deviceName)) return false;
		if (!id.equals(that.id)) return false;
		if (!language.equals(that.language)) return false;
		if (!model.equals(that.model)) return false;
		if (!os.equals(that.os)) return false;
		if (!osVersion.equals(that.osVersion)) return false;
		if (!playServicesId.equals(that.playServicesId)) return false;
		if (!simOperator.equals(that.simOperator)) return false;
		if (!timezone.equals(that.timezone)) return false;
		if (!deviceType.equals(that.deviceType)) return false;
		if (!vendor.equals(that.vendor)) return false;

		return true;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getCountry() {
		return country;
	}

	public String getId() {
		return id;
	}

	/**
	 * Uses Build.BRAND, whereas getDeviceName uses MANUFACTURER, so the two can differ for the
	 * same device.
	 */
	public String getFullModel() {
		String model = getModel();
		String brand = Build.BRAND;
		return (model.startsWith(brand)) ? getModel() : new StringBuilder(brand).append(" ").append(getModel()).toString();
	}

	@Override
	public int hashCode() {
		int result = os.hashCode();
		result = 31 * result + osVersion.hashCode();
		result = 31 * result + model.hashCode();
		result = 31 * result + country.hashCode();
		result = 31 * result + vendor.hashCode();
		result = 31 * result + appVersion.hashCode();
		result = 31 * result + deviceType.hashCode();
		result = 31 * result + language.hashCode();
		result = 31 * result + timezone.hashCode();
		result = 31 * result + deviceName.hashCode();
		result = 31 * result + id.hashCode();
		result = 31 * result + playServicesId.hashCode();
		result = 31 * result + simOperator.hashCode();
		return result;
	}

	public String getLanguage() {
		return language;
	}

	public String getModel() {
		return model;
	}

	public String getOs() {
		return os;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getPlayServicesId() {
		return playServicesId;
	}

	public String getHashedSimOperator() {
		return hashOrNull(simOperator);
	}

	public String getTimezone() {
		return timezone;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getVendor() {
		return vendor;
	}

	public String getAppBuild() {
		return appBuild;
	}

	/**
	 * Skips both null and "" values, so the key is absent rather than empty.
	 */
	protected void putIfNotEmpty(JSONObject jsonObject, String key, String value) throws JSONException {
		if (TextUtils.isEmpty(value))
			return;
		jsonObject.put(key, value);

	}
}
