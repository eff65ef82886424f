/*
 * Immutable event holding an action, a target string and an Android Bundle of extras, whose
 * reference is shared; the nested NotificationEvent is an empty type.
 */
package ru.pelraro.cloud.service.events;

import android.os.Bundle;

public class LaunchRequest {
	public final String action;
	public final String target;
	public final Bundle extras;

	public LaunchRequest(String action, String target, Bundle extras) {
		this.action = action;
		this.target = target;
		this.extras = extras;
	}

	public static class NotificationEvent {
	}
}
