/*
 * A gallery entry for one file that is written to and read back from a binary stream, sorts newest
 * first, and can be copied. readFrom and writeTo extend the base entry's record with fields in one
 * fixed order. Optional md5 and path are each preceded by a presence boolean, so the two methods
 * must change together. The GalleryItem getters expose the stored values.
 */
package ru.pelraro.cloud.models.gallery;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class GalleryFile extends BaseGalleryEntry implements GalleryItem, Comparable<GalleryFile>, Serializable {

	public int folderId;
	public long timestamp;
	public int flags;
	public byte[] md5;
	public byte[] sha1;
	public long size;
	public boolean favorite;
	public double latitude;
	public double longitude;
	public String path;

	public static GalleryFile read(DataInputStream stream) throws IOException {
		GalleryFile file = new GalleryFile();
		file.readFrom(stream);
		return file;
	}

	public GalleryFile() {
	}

	@Override
	public int compareTo(GalleryFile another) {
		
		if (this.timestamp > another.timestamp) {
			return -1;
		} else if (this.timestamp == another.timestamp) {
			return 0;
		}
		return 1;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public void readFrom(DataInputStream stream) throws IOException {
		super.readFrom(stream);
		flags = stream.readInt();

		timestamp = stream.readLong();
		// sha1 is read as exactly 20 bytes and md5 as 16, with no length prefix; readFully throws
		// EOFException on a short stream.
		sha1 = new byte[20];
		stream.readFully(sha1);
		folderId = stream.readInt();
		size = stream.readLong();

		boolean isMd5Exist = stream.readBoolean();
		if (isMd5Exist) {
			md5 = new byte[16];
			stream.readFully(md5);
		}
		favorite = stream.readBoolean();
		latitude = stream.readDouble();
		longitude = stream.readDouble();
		if (stream.readBoolean()){
			path = stream.readUTF();
		}
	}

	@Override
	public void writeTo(DataOutputStream stream) throws IOException {
		super.writeTo(stream);
		stream.writeInt(flags);
		stream.writeLong(timestamp);
		// sha1 is written with no length or null marker, so it must hold 20 bytes for readFrom to
		// stay aligned; md5 likewise needs 16.
		stream.write(sha1);
		stream.writeInt(folderId);
		stream.writeLong(size);

		stream.writeBoolean(md5 != null);
		if (md5 != null) {
			stream.write(md5);
		}
		stream.writeBoolean(favorite);
		stream.writeDouble(latitude);
		stream.writeDouble(longitude);
		stream.writeBoolean(path != null);
		if (path != null){
			stream.writeUTF(path);
		}
	}

	@Override
	public boolean isVideo() {
		return type == 3;
	}

	@Override
	public String getMimeType() {
		return null;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public boolean isPending() {
		return false;
	}

	@Override
	public byte[] getSha1() {
		return sha1;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public long getTime() {
		return timestamp;
	}

	@Override
	public byte[] getMd5() {
		return md5;
	}

	/**
	 * Shallow copy: the sha1 and md5 arrays are shared with the original, so changing their bytes
	 * affects both.
	 */
	public GalleryFile copy() {
		GalleryFile galleryFile = new GalleryFile();
		galleryFile.timestamp = timestamp;
		galleryFile.sha1 = sha1;
		galleryFile.size = size;
		galleryFile.type = type;
		galleryFile.date = date;
		galleryFile.folder = folder;
		galleryFile.id = id;
		galleryFile.folderId = folderId;
		galleryFile.flags = flags;
		galleryFile.md5 = md5;
		galleryFile.favorite = favorite;
		galleryFile.latitude = latitude;
		galleryFile.longitude = longitude;
		galleryFile.path = path;

		return galleryFile;
	}

	public boolean hasThumbnail() {
		// Tests the bit of value 4 in flags: flags 5 gives true, flags 3 gives false.
		return (flags & 4) != 0;
	}
}
