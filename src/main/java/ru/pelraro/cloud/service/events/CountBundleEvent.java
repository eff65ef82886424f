/*
 * Holds an int count with a Bundle, and nests an empty static class EmptyHolder2 that has no
 * state.
 */
package ru.pelraro.cloud.service.events;

import android.os.Bundle;

public class CountBundleEvent {
	public final int count;
	public final Bundle bundle;

	public CountBundleEvent(int count, Bundle bundle) {
		this.count = count;
		this.bundle = bundle;
	}

	public static class EmptyHolder2 {
	}
}
