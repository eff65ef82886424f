/*
 * Immutable event pairing a string id with a StatShareModel, both final.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.ui.stats.StatShareModel;

public class ShareStatRecorded {
	public final String id;
	public final StatShareModel stat;

	public ShareStatRecorded(String id, StatShareModel stat) {
		this.id = id;
		this.stat = stat;
	}
}
