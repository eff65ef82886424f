/*
 * Pairs a String name with a boolean, and nests NameHolder, which wraps a name on its own.
 */
package ru.pelraro.cloud.service.events;

public class NamedFlagEvent {
	public final String name;
	public final boolean flag;

	public NamedFlagEvent(String name, boolean flag) {
		this.name = name;
		this.flag = flag;
	}

	public static class NameHolder {
		public final String name;

		public NameHolder(String name) {
			this.name = name;
		}
	}
}
