/*
 * Immutable event linking a path to a list of ImageInfoEntities; the list is stored by reference,
 * not copied.
 */
package ru.pelraro.cloud.service.events;

import java.util.List;

import ru.pelraro.cloud.models.mediaviewer.imageviewer.ImageInfoEntities;

public class ImageInfoLoaded {
	public final String path;
	public final List<ImageInfoEntities> infos;

	public ImageInfoLoaded(String path, List<ImageInfoEntities> infos) {
		this.path = path;
		this.infos = infos;
	}
}
