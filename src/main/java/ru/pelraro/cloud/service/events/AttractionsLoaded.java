/*
 * Immutable event wrapping a SearchAttractionsResult; the reference is stored as given, without
 * copying.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;

public class AttractionsLoaded {
	public final SearchAttractionsResult result;

	public AttractionsLoaded(SearchAttractionsResult result) {
		this.result = result;
	}
}
