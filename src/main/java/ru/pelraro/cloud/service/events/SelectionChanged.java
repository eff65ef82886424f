/*
 * Mutable event with public lists of ids and names plus an allSelected flag; the lists are stored
 * by reference.
 */
package ru.pelraro.cloud.service.events;

import java.util.List;

public class SelectionChanged {
	public List<Long> ids;
	public List<String> names;
	public boolean allSelected;

	public SelectionChanged(List<Long> ids, List<String> names, boolean allSelected) {
		this.ids = ids;
		this.names = names;
		this.allSelected = allSelected;
	}
}
