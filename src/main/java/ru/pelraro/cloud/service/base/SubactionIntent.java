/*
 * Builds broadcast intents that all share one fixed action and carry the caller's subaction in the
 * "ESA" extra.
 */
package ru.pelraro.cloud.service.base;

import android.content.Intent;

public class SubactionIntent extends Intent {

	public SubactionIntent(String action) {
		super("ru.pelraro.cloud.servicecallbaks");
		putExtra("ESA", action);
	}

	public SubactionIntent() {
		super("ru.pelraro.cloud.servicecallbaks");
	}

	/**
	 * Keeps the shared action in place, so a receiver filtering on it still matches; the requested
	 * action becomes the extra.
	 */
	@Override
	public Intent setAction(String action) {
		super.setAction("ru.pelraro.cloud.servicecallbaks");
		putExtra("ESA", action);
		return this;
	}

}
