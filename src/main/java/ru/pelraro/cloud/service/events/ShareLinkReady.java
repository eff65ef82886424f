package ru.pelraro.cloud.service.events;

/**
 * Carries the result of a search-all preview.
 */
public class ShareLinkReady {
	public final vk.search.torlevan.cloud.data.model.SearchResult.SearchAllPreviewResult link;

	/** The preview of the Java search (SearchAllPreviewTask); null when built from a torlevan result. */
	public searchpreviews.SearchAllPreview preview;

	public ShareLinkReady(vk.search.torlevan.cloud.data.model.SearchResult.SearchAllPreviewResult link) {
		this.link = link;
	}

	public ShareLinkReady(searchpreviews.SearchAllPreview preview) {
		this.link = null;
		this.preview = preview;
	}
}
