/*
 * Holds one face entry, whose fields Gson maps from the JSON keys avatar, count, flags, id, title
 * and coords, and turns it into a FaceModel for the app layer. Copies come from clone, which is
 * shallow, or from the copy constructor, which gives the new face its own FaceFlags but shares the
 * avatar and the coords array. Faces sort by their id string.
 */
package ru.pelraro.cloud.models.faces;

import app.models.FaceModel;

import com.google.gson.annotations.SerializedName;

import ru.pelraro.cloud.utils.ThumbProcessor;

public class Face extends BaseInfo implements Cloneable, Comparable<Face> {

    @SerializedName("avatar")
    private Avatar mAvatar;
    @SerializedName("count")
    private int mCountPhoto;
    @SerializedName("flags")
    private FaceFlags mFlags;
    @SerializedName("id")
    private String mFaceId;
    @SerializedName("title")
    private String mName;
    @SerializedName("coords")
    private int[][] mCoords;

    public Face() {

    }

    /**
     * Builds a thumbnail request from the etag and path, passing null as the third argument, and
     * returns that request's source URI as a string. It reads no face state.
     */
    public static String buildThumbUrl(ThumbProcessor thumbProcessor, String filePath, String etag) {
        return thumbProcessor.buildThumbRequest(etag, filePath, null).getSourceUri().toString();
    }

    public Avatar getAvatar() {
        return mAvatar;
    }

    public int[][] getCoords() {
        return mCoords;
    }

    public int getCountPhoto() {
        return mCountPhoto;
    }

    public String getFaceId() {
        return mFaceId;
    }

    public FaceFlags getFlags() {
        return mFlags;
    }

    public String getName() {
        return mName;
    }

    public void setAvatar(final Avatar avatar) {
        mAvatar = avatar;
    }

    public void setCoords(int[][] coords) {
        mCoords = coords;
    }

    public void setCountPhoto(final int countPhoto) {
        mCountPhoto = countPhoto;
    }

    public void setFaceId(final String id) {
        mFaceId = id;
    }

    public void setFlags(final FaceFlags flags) {
        mFlags = flags;
    }

    public void setName(final String name) {
        mName = name;
    }

    /**
     * Dereferences both avatar and flags, so neither may be null. The favourite and hidden values
     * are copied out of the flags.
     */
    public FaceModel toFaceModel() {
        return new FaceModel(mFaceId, mName, mCountPhoto, mAvatar.toImageSource(),
                mFlags.isFavourite(), mFlags.isHidden());
    }

    public Face(final String id, final String name, final Avatar avatar, final int countPhoto, final FaceFlags flags,
                int[][] coord) {
        mFaceId = id;
        mName = name;
        mAvatar = avatar;
        mCountPhoto = countPhoto;
        mFlags = flags;
        mCoords = coord;
    }

    /**
     * Shallow copy through Object.clone, so the copy shares avatar, flags and the coords array
     * with this face. The catch returns null, but the class implements Cloneable, so Object.clone
     * does not throw here.
     */
    @Override
    public Face clone() {
        try {
            return (Face) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * A null argument sorts after this face because the method returns -1. Otherwise the order is
     * by faceId, so both ids must be non-null.
     */
    @Override
    public int compareTo(Face o) {
        if (o == null) {
            return -1;
        }

        if (this == o) {
            return 0;
        }

        return mFaceId.compareTo(o.mFaceId);
    }

    public Face(Face anotherFace) {
        this.mFaceId = anotherFace.getFaceId();
        this.mName = anotherFace.getName();
        this.mAvatar = anotherFace.getAvatar();
        this.mCountPhoto = anotherFace.getCountPhoto();
        // If the source flags are null, this face gets a FaceFlags with both values false, because
        // that constructor returns early.
        this.mFlags = new FaceFlags(anotherFace.mFlags);
        this.setCoords(anotherFace.getCoords());
    }
}
