/*
 * Immutable event holding one name string, set once in the constructor.
 */
package ru.pelraro.cloud.service.events;

public class FolderRenamed {
	public final String name;

	public FolderRenamed(String name) {
		this.name = name;
	}
}
