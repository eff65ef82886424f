package ru.pelraro.cloud.service.events;

/**
 * Carries share info as given.
 */
public class ShareInfoEvent {
	public final ShareModels.ShareInfo info;

	public ShareInfoEvent(ShareModels.ShareInfo info) {
		this.info = info;
	}
}
