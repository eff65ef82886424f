/*
 * Holds paging state from a listing result, a truncated flag and a cursor string, both fixed at
 * construction and exposed only through getters.
 */
package ru.pelraro.cloud.models.global.presentation;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class BaseResult extends BaseInfo {
	private String cursor;
	private boolean truncated;

	public BaseResult(boolean truncated, String cursor) {
		this.truncated = truncated;
		this.cursor = cursor;
	}

	public String getCursor() {
		return cursor;
	}

	public boolean isTruncated() {
		return truncated;
	}
}
