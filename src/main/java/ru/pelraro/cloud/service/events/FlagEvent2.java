/*
 * Wraps one boolean in a final public field, and does not inherit from FlagEvent.
 */
package ru.pelraro.cloud.service.events;

public class FlagEvent2 {
	public final boolean flag;

	public FlagEvent2(boolean flag) {
		this.flag = flag;
	}
}
