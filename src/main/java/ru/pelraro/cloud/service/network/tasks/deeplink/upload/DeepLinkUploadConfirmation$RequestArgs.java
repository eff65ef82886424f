/*
 * Body of the deep-link upload confirmation request, serialized by Gson under the snake_case keys
 * in the annotations. The constructor always sets autorename to true and copies the six analytics
 * values. Only path, hash and size have getters.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.upload;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import serialization.Configurable;

import ru.pelraro.cloud.models.deeplink.DeepLinkUploadAnalytics;

/**
 * Аргументы подтверждения загрузки по диплинку
 */
final class DeepLinkUploadConfirmation$RequestArgs implements Configurable {
	@SerializedName("autorename")
	private final boolean autoRenameFlag;
	@SerializedName("path")
	private final String deepLinkPath;
	@SerializedName("hash")
	private final String hash;
	@SerializedName("size")
	private final long size;
	@SerializedName("upload_type")
	private final String uploadType;
	@SerializedName("platform")
	private final String platform;
	@SerializedName("gaid")
	private final String gaid;
	@SerializedName("session_id")
	private final String sessionId;
	@SerializedName("is_retry")
	private final String isRetry;
	@SerializedName("network")
	private final String network;

	public String getDeepLinkPath() {
		return deepLinkPath;
	}

	public String getHash() {
		return hash;
	}

	public long getSize() {
		return size;
	}

	/**
	 * Analytics must be non-null. Its getters are read once here, so the body keeps the values
	 * returned at construction.
	 */
	DeepLinkUploadConfirmation$RequestArgs(
			final String deepLinkPath,
			final String hash,
			final long size,
			@NonNull final DeepLinkUploadAnalytics analytics
	) {
		this.autoRenameFlag = true;
		this.deepLinkPath = deepLinkPath;
		this.hash = hash;
		this.size = size;
		this.uploadType = analytics.getUploadType();
		this.platform = analytics.getPlatform();
		this.gaid = analytics.getGaid();
		this.sessionId = analytics.getSessionId();
		this.isRetry = analytics.getRetryFlag();
		this.network = analytics.getNetwork();
	}
}
