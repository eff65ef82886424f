/*
 * Event holding a UInteger64 id, a name and a CloudFileSystemObject, plus nested value types:
 * ObjectSnapshot with the same three fields, Location2 with a long offset and a path, and Offset2
 * wrapping one long. Every field in these types is final and set only in its constructor.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.utils.UInteger64;

public class ObjectSelected {

	public static class ObjectSnapshot {
		public final UInteger64 id;
		public final String name;
		public final CloudFileSystemObject object;

		public ObjectSnapshot(UInteger64 id, String name, CloudFileSystemObject object) {
			this.id = id;
			this.name = name;
			this.object = object;
		}
	}

	public static class Location2 {
		public final long offset;
		public final String path;

		public Location2(long offset, String path) {
			this.offset = offset;
			this.path = path;
		}

		public static class Offset2 {
			public final long value;

			public Offset2(long value) {
				this.value = value;
			}
		}
	}

	public final UInteger64 id;
	public final String name;
	public final CloudFileSystemObject object;

	public ObjectSelected(UInteger64 id, String name, CloudFileSystemObject object) {
		this.id = id;
		this.name = name;
		this.object = object;
	}
}
