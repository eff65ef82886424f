/*
 * Sends the deep-link upload confirmation to the base URL plus /add with a JSON body.
 * executeInternal2 builds the body from the public folder path, the file name, the hex SHA-1, the
 * size and the analytics. It adds User-Agent and bearer Authorization headers, then executes with
 * a parser that turns any status other than 200 into RequestException. The response carries only
 * the status code.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.upload;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import json.GsonProvider;

import ru.pelraro.cloud.models.deeplink.DeepLinkUploadAnalytics;
import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.SHA1;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class DeepLinkUploadConfirmationRequest extends BaseRequest<DeepLinkUploadConfirmation$Response> {

	private final String addUrl;

	private final String fileName;

	private final String folder;

	private final SHA1 sha1Hash;
	private final long fileSize;
	private final DeepLinkUploadAnalytics analytics;

	/**
	 * Структура запроса метода {@code public/add} диплинка
	 */
	public DeepLinkUploadConfirmationRequest(@NonNull String baseUrl,
											 @NonNull String targetPath,
											 @NonNull String name,
											 @NonNull SHA1 sha1Hash,
											 long fileSize,
											 @NonNull UserAgentProvider provider,
											 @NonNull DeepLinkUploadAnalytics analytics) {
		super(provider);
		this.addUrl = baseUrl + "/add";
		this.folder = targetPath;
		this.fileName = name;
		this.sha1Hash = sha1Hash;
		this.fileSize = fileSize;
		this.analytics = analytics;
	}

	protected ResponseParser<DeepLinkUploadConfirmation$Response> createResponseHandler() {

		return new BaseResponseParser<DeepLinkUploadConfirmation$Response>() {

			// Reads no body: a non-200 status throws before anything else happens, and 200 yields
			// an empty response that holds the status code.
			@Override
			public DeepLinkUploadConfirmation$Response parse(int httpStatusCode,
																Map<String, List<String>> headers,
																@NonNull InputStream response)
					throws Exception {
				// Ошибка! Это не 200.
				if (httpStatusCode != HttpURLConnection.HTTP_OK) {
					throw new RequestException("Bad status code",
							httpStatusCode,
							-1);
				}

				DeepLinkUploadConfirmation$Response result =
						new DeepLinkUploadConfirmation$Response();
				result.httpStatusCode = httpStatusCode;

				return result;
			}

		};
	}

	/**
	 * Выполняет запрос /add
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	protected DeepLinkUploadConfirmation$Response executeInternal2(CancelInterface cancelSupport)
			throws Exception {
		final DeepLinkUploadConfirmation$Response result;

		final Preferences prefs = Preferences.getInstance();

		// База запроса
		final BodyRequest request = new BodyRequest();
		// The request's own auth handling is turned off, and the token from Preferences is sent
		// instead in the explicit Authorization header.
		request.setAuthEnabled(false);
		request.addHeader("User-Agent", userAgentProvider.getUserAgent());
		request.addHeader("Authorization", "Bearer " + prefs.getAccessToken());

		// <disk_path>
		final String content = "public/" + folder + "/" + fileName;

		// <SHA-1>
		final String sha1 = sha1Hash.toHEXString();
		// The path sent is "public/" + folder + "/" + fileName; for example, folder docs and name
		// a.txt give public/docs/a.txt. The JSON text is encoded as UTF-8 bytes.
		request.setBodyWithType("application/json",
				GsonProvider.toJson(
						new DeepLinkUploadConfirmation$RequestArgs(content, sha1, fileSize, analytics)
				).getBytes(StandardCharsets.UTF_8));

		// Структура ответа
		final ResponseParser<DeepLinkUploadConfirmation$Response>
				responseParser = createResponseHandler();
		responseParser.executeInternal2(cancelSupport);

		// Выполняем запрос
		result = request.execute3(
				addUrl,
				cancelSupport,
				null,
				responseParser,
				TrafficTags.deeplinkTag("add")
		);
		return result;
	}
}
