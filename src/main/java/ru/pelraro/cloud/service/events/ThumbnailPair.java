/*
 * Immutable event holding a path and two Android Bitmap references, thumbnail and preview, which
 * are shared rather than copied.
 */
package ru.pelraro.cloud.service.events;

import android.graphics.Bitmap;

public class ThumbnailPair {
	public final String path;
	public final Bitmap thumbnail;
	public final Bitmap preview;

	public ThumbnailPair(String path, Bitmap thumbnail, Bitmap preview) {
		this.path = path;
		this.thumbnail = thumbnail;
		this.preview = preview;
	}
}
