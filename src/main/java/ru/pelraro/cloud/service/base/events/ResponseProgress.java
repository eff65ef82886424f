/*
 * Base for progress responses, tagged with type code 3.
 */
package ru.pelraro.cloud.service.base.events;

public abstract class ResponseProgress extends TaskResponse {

	public ResponseProgress() {
		// progress response type
		super(3);
	}

}
