/*
 * Groups a name, a CloudFile, a path and two booleans into one holder with final fields, and nests
 * TagHolder, which wraps a single String tag.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.snapshot.CloudFile;

public class FileEvent {
	public final String name;
	public final CloudFile file;
	public final String path;
	public final boolean flag;
	public final boolean flag2;

	public FileEvent(String name, CloudFile file, String path, boolean flag, boolean flag2) {
		this.name = name;
		this.file = file;
		this.path = path;
		this.flag = flag;
		this.flag2 = flag2;
	}

	public static class TagHolder {
		public final String tag;

		public TagHolder(String tag) {
			this.tag = tag;
		}
	}
}
