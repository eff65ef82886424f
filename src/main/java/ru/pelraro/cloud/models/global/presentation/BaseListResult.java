/*
 * Adds a list of items of type T to the truncated flag and cursor that BaseResult keeps;
 * subclasses fix the item type.
 */
package ru.pelraro.cloud.models.global.presentation;

import java.util.List;

public abstract class BaseListResult<T> extends BaseResult {
	private List<T> list;

	public BaseListResult(List<T> list, boolean truncated, String cursor) {
		super(truncated, cursor);
		this.list = list;
	}

	public List<T> getList() {
		return list;
	}
}
