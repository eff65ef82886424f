/*
 * Single-method callback for anything that can be asked to stop.
 */
package ru.pelraro.mailbox.cmd;

public interface Cancelable {
	void cancel();
}
