/*
 * Another public subclass of NamedCodeEvent that adds no fields of its own.
 */
package ru.pelraro.cloud.service.events;

public class NamedCodeSubEvent extends NamedCodeEvent {

	public NamedCodeSubEvent(String name, int code) {
		super(name, code);
	}
}
