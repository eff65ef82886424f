/*
 * Records a long timestamp, a long size, a name, a path, a boolean and a set of String ids; the
 * nested TimestampHolder wraps a timestamp on its own.
 */
package ru.pelraro.cloud.service.events;

import java.util.HashSet;

public class SyncEvent2 {
	public final long timestamp;
	public final long size;
	public final String name;
	public final String path;
	public final boolean flag;
	/**
	 * The HashSet is stored by reference, so later changes to it by the sender show through here.
	 */
	public final HashSet<String> ids;

	public SyncEvent2(long timestamp, long size, String name, String path, boolean flag, HashSet<String> ids) {
		this.timestamp = timestamp;
		this.size = size;
		this.name = name;
		this.path = path;
		this.flag = flag;
		this.ids = ids;
	}

	public static class TimestampHolder {
		public final long timestamp;

		public TimestampHolder(long timestamp) {
			this.timestamp = timestamp;
		}
	}
}
