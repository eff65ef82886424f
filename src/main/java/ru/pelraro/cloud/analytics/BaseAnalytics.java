/*
 * Turns analytics calls into reports for the MyTrackerVisitor collector and into RadarManager
 * events. The short entry points delegate down chains that end in
 * sendTrackerEventWithParamsAndFlag or sendTrackerEventWithFlag; these build a ReportDsl packet
 * and report it, and the instant flag calls disableCache on the visitor. The group/label, legacy
 * and category paths send to radar only when RemoteParamsHelper.isO3Enabled() is true.
 * logEventWithMapAndFlag and reportRadarEvent send to radar without that check. The class also
 * maps sizes and API paths to coarse labels and publishes app events carrying the current stack
 * trace.
 */
package ru.pelraro.cloud.analytics;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import ru.pelraro.cloud.analytics.radar.RadarManager;
import ru.pelraro.cloud.reporting.ReportExtensionsKt;
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor;
import ru.pelraro.cloud.reporting.packets.ReportDsl;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.AppEventPayload;
import ru.pelraro.cloud.utils.RemoteParamsHelper;

public abstract class BaseAnalytics {
	/**
	 * Shared RadarManager instance used by every radar call in this class.
	 */
	static final RadarManager radarManager = RadarManager.INSTANCE;


	static void sendTrackerEvent(String event) {
		sendTrackerEventWithFlag(event, false);
	}

	static void sendTrackerEventWithParams(String event, Map<String, String> params) {
		sendTrackerEventWithParamsAndFlag(event, params, false);
	}

	/**
	 * The packet form depends on params: null gives a bare named event, while any non-null map,
	 * even an empty one, is sent with parameters. The lambda customizes only the MyTrackerVisitor
	 * target, and it returns Unit.INSTANCE because the Kotlin callback expects a Unit result.
	 */
	static void sendTrackerEventWithParamsAndFlag(String event, Map<String, String> params, boolean instant) {
		ReportExtensionsKt.report(
				ReportDsl.specifyAs(
						params == null ? ReportDsl.named(event) : ReportDsl.namedWithParams(event, params),
						JvmClassMappingKt.getKotlinClass(MyTrackerVisitor.class),
						(myTrackerVisitor) -> {
							if (instant) {
								myTrackerVisitor.disableCache();
							}
							return Unit.INSTANCE;
						}
				)
		);
	}

	/**
	 * Equivalent to sendTrackerEventWithParamsAndFlag(event, null, instant): a named event with no
	 * parameters.
	 */
	static void sendTrackerEventWithFlag(String event, boolean instant) {
		ReportExtensionsKt.report(
				ReportDsl.specifyAs(
						ReportDsl.named(event),
						JvmClassMappingKt.getKotlinClass(MyTrackerVisitor.class),
						(myTrackerVisitor) -> {
							if (instant) {
								myTrackerVisitor.disableCache();
							}
							return Unit.INSTANCE;
						}
				)
		);
	}

	/**
	 * Отправляет событие с параметрами
	 *
	 * @param group    категория
	 * @param pageName действие
	 * @param params   параметры
	 */
	public static void logEventWithParams(String group, String pageName, Map<String, String> params) {
		logEventWithMapAndFlag(group, pageName, params, false);
	}

	// Short call forms used by Analytics.

	static void logSimpleEvent(String group, String pageName) {
		logEventWithGroup(group, pageName);
	}

	static void logLabeledEvent(String group, String pageName, String label) {
		logEventWithGroupAndLabel(group, pageName, label);
	}

	static void logMapEvent(String event, Map<String, String> params) {
		sendTrackerEventWithParams(event, params);
	}

	static void logEventWithFlag(String event, Map<String, String> params, boolean instant) {
		sendTrackerEventWithParamsAndFlag(event, params, instant);
	}

	static void logExtendedEvent(String group, String pageName, Map<String, String> params) {
		logLegacyEvent(group, pageName, params);
	}

	static void scheduleTopic(String event) {
		sendTrackerEvent(event);
	}

	public static String sizeBucket(long size) {
		return formatFileSizeBucket(size);
	}

	/**
	 * Отправляет событие
	 *
	 * @param pageName действие
	 * @param group    категория
	 */
	static void logEventWithGroup(String group, String pageName) {
		// The null label still goes into the params map, since HashMap accepts null values, so the
		// tracker always receives both the group and label keys.
		logEventWithGroupAndLabel(group, pageName, null);
	}

	/**
	 * Отправляет событие
	 *
	 * @param pageName действие
	 * @param group    категория
	 * @param label    параметр
	 */
	static void logEventWithGroupAndLabel(String group, String pageName, String label) {
		trackGroupLabelEvent(group, pageName, label, false);
	}

	/**
	 * Always builds a non-null map, so the tracker event is sent with parameters under pageName.
	 * For example, group "photos" with a null label gives {group=photos, label=null}.
	 */
	static void trackGroupLabelEvent(String group, String pageName, String label, boolean instantly) {
		Map<String, String> params = new HashMap<>();
		params.put("group", group);
		params.put("label", label);
		sendTrackerEventWithParamsAndFlag(pageName, params, instantly);

		// Radar gets the label but no params map, and only when RemoteParamsHelper.isO3Enabled()
		// returns true.
		if (RemoteParamsHelper.isO3Enabled()) {
			radarManager.trackEvent(group, pageName, label, "", null);
		}
	}

	@Deprecated
	static void logLegacyEvent(String group, String pageName, Map<String, String> params) {
		logLegacyEventWithFlag(group, pageName, params, false);
	}

	@Deprecated
	static void logLegacyEventWithFlag(String group, String pageName, Map<String, String> params, boolean instantly) {
		// A null or empty map sends a bare named event, and otherwise the params go along. Radar
		// still receives the original params, which may be null.
		if (params == null || params.isEmpty()) {
			sendTrackerEventWithFlag(pageName, instantly);
		} else {
			sendTrackerEventWithParamsAndFlag(pageName, params, instantly);
		}

		if (RemoteParamsHelper.isO3Enabled()) {
			radarManager.trackEvent(group, pageName, null, "", params);
		}
	}

	static void logCategoryAction(String group, String pageName, Map<String, String> params) {
		logCategoryActionWithFlag(group, pageName, params, false);
	}

	static void logCategoryActionWithFlag(String group, String pageName, Map<String, String> params, boolean instantly) {
		// The tracker name joins both parts; for example, group "files" and pageName "open" give
		// "event_files_open". Radar still gets group and pageName separately.
		String customGroupKey = "event_" + group + "_" + pageName;

		if (params == null || params.isEmpty()) {
			sendTrackerEventWithFlag(customGroupKey, instantly);
		} else {
			sendTrackerEventWithParamsAndFlag(customGroupKey, params, instantly);
		}

		if (RemoteParamsHelper.isO3Enabled()) {
			radarManager.trackEvent(group, pageName, null, "", params);
		}
	}

	/**
	 * Отправляет событие в RadarManager
	 *
	 * @param group    категория
	 * @param pageName действие
	 * @param params   параметры
	 */
	public static void reportRadarEvent(String group, String pageName, Map<String, String> params) {
		radarManager.trackEvent(group, pageName, null, "", params);
	}

	/**
	 * @param group    категория
	 * @param pageName действие
	 * @param params   параметры
	 */
	public static void logEventWithMap(String group, String pageName, Map<String, String> params) {
		logEventWithMapAndFlag(group, pageName, params, false);
	}

	public static void logEventWithMapAndFlag(String group, String pageName, Map<String, String> params, boolean instantly) {
		String customGroupKey = "event_" + group + "_" + pageName;
		// Unlike the category path, params reach the tracker even when empty, and a null map gives
		// a bare event. Radar is always called here, through trackMappedEvent rather than
		// trackEvent, with no O3 check.
		sendTrackerEventWithParamsAndFlag(customGroupKey, params, instantly);
		radarManager.trackMappedEvent(group, pageName, null, "", params);
	}

	/**
	 * Upper bounds are inclusive, in binary units: exactly 1048576 bytes gives "0MB-1MB", 5 MB
	 * gives "1MB-10MB", and anything over 32 GB gives "32GB-INFINITY". Zero and negative sizes
	 * fall into the first bucket.
	 */
	public static String formatFileSizeBucket(long size) {
		long mb = 1048576L; // 1024 * 1024
		long gb = 1073741824L; // 1024 * 1024 * 1024

		if (size <= mb) return "0MB-1MB";
		else if (size <= 10 * mb) return "1MB-10MB";
		else if (size <= 50 * mb) return "10MB-50MB";
		else if (size <= 100 * mb) return "50MB-100MB";
		else if (size <= 500 * mb) return "100MB-500MB";
		else if (size <= gb) return "500MB-1GB";
		else if (size <= 2 * gb) return "1GB-2GB";
		else if (size <= 10 * gb) return "2GB-10GB";
		else if (size <= 20 * gb) return "10GB-20GB";
		else if (size <= 32 * gb) return "20GB-32GB";
		else return "32GB-INFINITY";
	}

	/**
	 * Collapses a request path to a fixed label by prefix. Where prefixes overlap, the longer one
	 * is tested first, so "/upload/info/x" gives "/upload/info" before "/upload" is tried, and
	 * "/api/v1/faces/1" matches before "/api". A null path throws NullPointerException at the
	 * first startsWith.
	 */
	String normalizeApiPath(String path) {
		if (path.startsWith("/thumb")) {
			return "/thumb";
		} else if (path.startsWith("/token")) {
			return "/token";
		} else if (path.startsWith("/oauth-get")) {
			return "/oauth-get";
		} else if (path.startsWith("/meta")) {
			return "/meta";
		} else if (path.startsWith("/upload/info")) {
			return "/upload/info";
		} else if (path.startsWith("/oauth/get")) {
			return "/oauth/get";
		} else if (path.startsWith("/upload")) {
			return "/upload";
		} else if (path.startsWith("/video")) {
			return "/video";
		} else if (path.startsWith("/api/v1/faces")) {
			return "/api/v1/faces";
		} else if (path.startsWith("/api/v1/photos")) {
			return "/api/v1/photos";
		} else if (path.startsWith("/api/v1/my_countries")) {
			return "/api/v1/my_countries";
		} else if (path.startsWith("/api/m1/profile")) {
			return "/api/m1/profile";
		} else if (path.startsWith("/api/m1/push")) {
			return "/api/m1/push";
		} else if (path.startsWith("/api/m3/billing")) {
			// Any other billing path, such as "/api/m3/billing/refund", falls through to "general
			// /api/m3/billing".
			if (path.startsWith("/api/m3/billing/product/list")) return "/api/m3/billing/product/list";
			else if (path.startsWith("/api/m3/billing/subscription/list"))
				return "/api/m3/billing/subscription/list";
			else if (path.startsWith("/api/m3/billing/receipt/validate"))
				return "/api/m3/billing/receipt/validate";
			else if (path.startsWith("/api/m3/billing/receipt/status"))
				return "/api/m3/billing/receipt/status";
			else { //все остальное под одним кодом
				return "general /api/m3/billing";
			}
		} else if (path.startsWith("/api/m1/product/list")) {
			return "/api/m1/product/list";
		} else if (path.startsWith("/api/m1/subscription/list")) {
			return "/api/m1/subscription/list";
		} else if (path.startsWith("/api/m1/receipt/validate")) {
			return "/api/m1/receipt/validate";
		} else if (path.startsWith("/api/m1/receipt/status")) {
			return "/api/m1/receipt/status";
		} else if (path.startsWith("/ithumb")) {
			return "/ithumb";
		} else if (path.startsWith("/weblink")) {
			return "/weblink";
		} else if (path.startsWith("/api")) {
			return "/api";
		} else { //все остальное под одним кодом
			return "---default---";
		}
	}

	/**
	 * Sends an empty params map to radar with "billing", "installreferrer" and the referrer value;
	 * nothing goes to the tracker.
	 */
	public void reportInstallReferrer(String installReferrer) {
		HashMap<String, String> params = new HashMap<>();
		radarManager.trackWithParams(params, "billing", "installreferrer", installReferrer);
	}

	/**
	 * Captures the calling thread's name and stack at the moment of the call and publishes them,
	 * with the data, url and recent events, through AppEventsController.
	 */
	public void publishStackTraceEvent(String type, String data, String url, String[] recentEvents) {
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		AppEventsController.publishAppEvent(new AppEventPayload(
				type,
				Thread.currentThread().getName(),
				data,
				url,
				stackTraceElements,
				recentEvents
		));
	}

	public void logSharingOpened(Map<String, String> input) {
		// Reported to the tracker as "event_sharing_open_sharing" and always sent to radar.
		logEventWithMap("sharing", "open_sharing", input);
	}

	/**
	 * Same as publishStackTraceEvent, but with no recent events (null).
	 */
	public void sendDataToHockeyAppAsCrash(String type, String data, String url) {
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		AppEventsController.publishAppEvent(new AppEventPayload(
				type,
				Thread.currentThread().getName(),
				data,
				url,
				stackTraceElements,
				null
		));
	}
}
