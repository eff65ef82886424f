/*
 * Extends NamedCodeEvent with one extra String tag, set after the superclass constructor.
 */
package ru.pelraro.cloud.service.events;

public class NamedCodeTagEvent extends NamedCodeEvent {
	public final String tag;

	public NamedCodeTagEvent(String name, int code, String tag) {
		super(name, code);
		this.tag = tag;
	}
}
