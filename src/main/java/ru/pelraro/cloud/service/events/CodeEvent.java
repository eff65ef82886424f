/*
 * Adds a single int code to FlagEvent, set once by the constructor.
 */
package ru.pelraro.cloud.service.events;

public class CodeEvent extends FlagEvent {

	public final int code;
	
	public CodeEvent(int code) {
		this.code = code;
	}
}
