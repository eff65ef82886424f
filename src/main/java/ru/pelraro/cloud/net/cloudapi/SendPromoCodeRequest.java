/*
 * Checks a promo code with the server and reports which product it unlocks. executeInternal2 sends
 * the code and a list of enabled stores as query parameters, reading the three Provider flags when
 * the request runs. The parser from createPromoHandler reads a JSON envelope, and the envelope's
 * own status field, not the HTTP status, decides success. On success the body is mapped through
 * the nested Gson classes into a promo id, a product id and a StoreType; otherwise the error text
 * and code are copied into the response.
 */
package ru.pelraro.cloud.net.cloudapi;

import com.google.gson.JsonElement;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.billing.helpers.StoreType;
import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ProgressResponseParser;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.UserAgentProvider;

import json.GsonProvider;

import config.Configurable;

import team.vk.cloud.core.arch.provider.Provider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SendPromoCodeRequest extends BaseCallbackRequest<SendPromoCodeRequest.SendPromoCodeResponse> {
	private final String promoCode;
	/**
	 * Providers are queried on each execution, not at construction, so flag changes between runs
	 * take effect.
	 */
	private final Provider<Boolean> rustoreEnabled;
	private final Provider<Boolean> googleEnabled;
	private final Provider<Boolean> huaweiEnabled;

	public SendPromoCodeRequest(String cmpCode, Provider<Boolean> rustoreEnabled, Provider<Boolean> googleEnabled, Provider<Boolean> huaweiEnabled, UserAgentProvider userAgentProvider) {
		super(userAgentProvider);
		this.promoCode = cmpCode;
		this.rustoreEnabled = rustoreEnabled;
		this.googleEnabled = googleEnabled;
		this.huaweiEnabled = huaweiEnabled;
	}

	@Override
	protected SendPromoCodeResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
		CloudHttpRequest request = new SimpleCloudRequest();
		String url = HostUrls.getPromoValidateUrl(userAgentProvider);
		request.setAuthEnabled(false);
		request.authorizeDefault();
		Map<String, String> params = new HashMap<>();
		params.put("promocode", promoCode);
		final boolean isVkStore = rustoreEnabled.get();
		final boolean isPlayStore = googleEnabled.get();
		final boolean isHuaweiStore = huaweiEnabled.get();
		final String stores;
		// The full list is sent only when all three flags are true; otherwise the first true flag,
		// in the order checked, is sent alone. For example, first and second true with third false
		// sends only the first store's name. With every flag false, the stores parameter is left
		// out.
		if (isVkStore && isPlayStore && isHuaweiStore) {
			stores = "rustore,google,huawei";
		} else if (isVkStore) {
			stores = "rustore";
		} else if (isPlayStore) {
			stores = "google";
		} else if (isHuaweiStore) {
			stores = "huawei";
		} else {
			stores = null;
		}
		if (stores != null) {
			params.put("stores", stores);
		}
		request.setQueryParams(params);

		// The handler is created afresh for each call.
		return request.execute3(
				url,
				cancelInterface,
				new ProgressListenerAdapter<>(responseHandler)
				, createPromoHandler()
				, TrafficTags.webApiTag("validate"));

	}

	/**
	 * The parser ignores httpStatusCode and headers; a body that is not a JSON envelope fails
	 * inside Gson and is not turned into a failed result.
	 */
	protected ResponseParser<SendPromoCodeResponse> createPromoHandler() {
		return new ProgressResponseParser<SendPromoCodeResponse>() {
			@Override
			public SendPromoCodeResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream content) throws Exception {
				SendPromoCodeResponse result = new SendPromoCodeResponse();
				String responce = readStream(content);
				CloudLoggerForJ.cLogT(getClass().getName(), () -> "Server json responce: " + responce);

				RequestJsonResults serverResponce = GsonProvider.fromJson(responce, RequestJsonResults.class);
				// An envelope status of 200 means the code was accepted; body is then decoded as
				// SuccessBody.
				if (serverResponce.status == HttpURLConnection.HTTP_OK) {
					result.success = true;
					SuccessBody body = GsonProvider.getGson().fromJson(serverResponce.body, SuccessBody.class);
					CloudLoggerForJ.cLogT(getClass().getName(), () -> "Promo success body " + body);
					result.title = body.promo_id;
					// When both entries exist, the android entry wins and adds StoreType.GOOGLE.
					// When unlocked is absent, success is still true while tarifToBuy stays null
					// and storeType stays empty.
					if (body.services.unlocked != null) {
						if (body.services.unlocked.android != null) {
							result.tarifToBuy = body.services.unlocked.android.product_id;
							result.storeType.add(StoreType.GOOGLE);
						} else if (body.services.unlocked.huawei != null) {
							result.tarifToBuy = body.services.unlocked.huawei.product_id;
							result.storeType.add(StoreType.HUAWEI);
						}
					}
				} else {
					// resultCode is filled only on failure, so a successful response leaves it at
					// 0.
					result.resultCode = serverResponce.status;
					result.success = false;
					ErrorBody body = GsonProvider.getGson().fromJson(serverResponce.body, ErrorBody.class);
					CloudLoggerForJ.cLogT(getClass().getName(), () -> "Promo error body " + body);
					result.resultReasone = body.error;

				}
				return result;
			}
		};
	}

	public static class SendPromoCodeResponse extends BaseResponse {
		public boolean success;
		public int resultCode;
		public String resultReasone;
		public String title;
		public String tarifToBuy;
		/**
		 * Final and created empty for each response; the parser adds at most one value.
		 */
		public final EnumSet<StoreType> storeType = EnumSet.noneOf(StoreType.class);

		@Override
		public String toString() {
			return "SendPromoCodeResponse" +
					" success = " +
					success +
					" , " + "resultCode = " +
					resultCode +
					" , " + "resultReasone = " +
					resultReasone +
					" , " + "title = " +
					title +
					" , " + "tarifToBuy = " + tarifToBuy;
		}
	}

	/**
	 * Envelope read in two stages: body is kept as a raw JsonElement so that it can be decoded as
	 * SuccessBody or ErrorBody once status is known.
	 */
	public static class RequestJsonResults implements Configurable {
		public int status;
		public JsonElement body;
	}

	/**
	 * promocode, email and expires are deserialized, but the parser reads only promo_id and
	 * services.
	 */
	public static class SuccessBody implements Configurable {
		public String promocode;
		public String email;
		public String promo_id;
		public long expires;
		public Services services;
	}

	public static class Services implements Configurable {
		public Unlocked unlocked;
	}

	public static class Unlocked implements Configurable {
		public Android android;
		public Huawei huawei;
	}

	/**
	 * Of these fields, the parser copies only product_id.
	 */
	public static class Android implements Configurable {
		public String period;
		public long space;
		public String product_id;
		public boolean promo;
		public boolean trial;
	}

	public static class Huawei implements Configurable {
		public String product_id;
	}

	/**
	 * Only error is copied, into resultReasone; a body without it leaves that field null.
	 */
	public static class ErrorBody implements Configurable {
		public String error;
	}
}
