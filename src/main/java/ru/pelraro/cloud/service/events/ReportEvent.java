/*
 * Immutable report event built only through its static factories, since the constructor is
 * private.
 */
package ru.pelraro.cloud.service.events;

import java.util.ArrayList;
import java.util.List;

public class ReportEvent {

	/**
	 * Общее описание всех действий
	 */
	public final String title;
	/**
	 * Список, где описаны все проведенные действия
	 */
	public final List<String> items;
	/**
	 * Список, где описаны все ошибки
	 */
	public final List<String> errors;

	private ReportEvent(String title, List<String> items, List<String> errors) {
		this.title = title;
		this.items = items;
		this.errors = errors;
	}

	/**
	 * Stores both lists by reference without copying; either may be null, as createWithError does
	 * for items.
	 */
	public static ReportEvent create(String title, List<String> items, List<String> errors) {
		return new ReportEvent(title, items, errors);
	}

	/**
	 * Builds a one-element mutable ArrayList of errors and leaves items null, so readers must
	 * check items before iterating.
	 */
	public static ReportEvent createWithError(String title, String error) {
		List<String> errors = new ArrayList<>();
		errors.add(error);
		return new ReportEvent(title, null, errors);
	}

}
