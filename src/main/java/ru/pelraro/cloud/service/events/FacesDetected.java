/*
 * Immutable event pairing a path and an Image with a list of Face objects; the list reference is
 * stored as given, so callers can still change its contents.
 */
package ru.pelraro.cloud.service.events;

import java.util.List;

import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.imageinfo.Image;

public class FacesDetected {
	public final String path;
	public final Image image;
	public final List<Face> faces;

	public FacesDetected(String path, Image image, List<Face> faces) {
		this.path = path;
		this.image = image;
		this.faces = faces;
	}
}
