/*
 * Immutable event wrapping one SearchAllResult reference, stored as given.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.search.presentation.SearchAllResult;

public class SearchAllLoaded {
	public final SearchAllResult result;

	public SearchAllLoaded(SearchAllResult result) {
		this.result = result;
	}
}
