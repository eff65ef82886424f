package ru.pelraro.cloud.service.events;

/**
 * Carries the result of a search-all preview.
 */
public class ShareLinkReady {
	public final vk.search.torlevan.cloud.data.model.SearchResult.SearchAllPreviewResult link;

	public ShareLinkReady(vk.search.torlevan.cloud.data.model.SearchResult.SearchAllPreviewResult link) {
		this.link = link;
	}
}
