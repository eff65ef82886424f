/*
 * Holds the same id, file map, folder map, two booleans and root name as SnapshotEvent2 but no
 * path or name set; the nested CountHolder wraps one int count.
 */
package ru.pelraro.cloud.service.events;

import java.util.HashMap;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFolder;

public class SnapshotFlagEvent {
	public final int id;
	public final HashMap<String, CloudFile> files;
	public final HashMap<String, CloudFolder> folders;
	public final boolean flag;
	public final String rootName;
	public final boolean flag2;

	public SnapshotFlagEvent(int id, HashMap<String, CloudFile> files, HashMap<String, CloudFolder> folders, boolean flag, String rootName, boolean flag2) {
		this.id = id;
		// The maps are kept as the caller passed them, with no defensive copy, so both sides share
		// one map.
		this.files = files;
		this.folders = folders;
		this.flag = flag;
		this.rootName = rootName;
		this.flag2 = flag2;
	}
	public static class CountHolder {
		public final int count;

		public CountHolder(int count) {
			this.count = count;
		}
	}
}
