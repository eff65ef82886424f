/*
 * Pairs an Android Bundle with an Exception in one holder whose public fields are final and cannot
 * be reassigned.
 */
package ru.pelraro.cloud.service.events;

import android.os.Bundle;

public class BundleErrorEvent2 {
	public final Bundle bundle;
	public final Exception exception;

	public BundleErrorEvent2(Bundle bundle, Exception exception) {
		this.bundle = bundle;
		this.exception = exception;
	}
}
