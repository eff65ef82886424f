/*
 * A folder entry read from a binary stream or built from an id. createAll builds the entry with
 * folder and date both set to -1, and the private no-arg constructor serves read.
 */
package ru.pelraro.cloud.models.gallery;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

public class GalleryFolder extends BaseGalleryEntry implements Serializable {

    public static GalleryFolder read(DataInputStream stream) throws IOException {
		GalleryFolder folder = new GalleryFolder();
		folder.readFrom(stream);
		return folder;		
	}

	private GalleryFolder() {
	}

	public GalleryFolder(int id) {
		folder = id;
	}

	public static GalleryFolder createAll() {
		final GalleryFolder galleryFolder = new GalleryFolder(-1);
		galleryFolder.date = -1;
		return galleryFolder;
	}


}
