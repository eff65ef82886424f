/*
 * Wraps one Android Bundle in a public final field set once.
 */
package ru.pelraro.cloud.service.events;

import android.os.Bundle;

public class BundleEvent {
	public final Bundle bundle;

	public BundleEvent(Bundle bundle) {
		this.bundle = bundle;
	}
}
