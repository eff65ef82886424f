package ru.pelraro.cloud.service.events;

/**
 * Carries link info.
 */
public class ShareLinkReady {
	public final LinkModels.LinkInfo link;

	public ShareLinkReady(LinkModels.LinkInfo link) {
		this.link = link;
	}
}
