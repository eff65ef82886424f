package ru.pelraro.cloud.service.events;

/**
 * Carries the result of a search-all preview.
 */
public class ShareLinkReady {
	public final searchpreviews.SearchAllPreview link;

	public ShareLinkReady(searchpreviews.SearchAllPreview link) {
		this.link = link;
	}
}
