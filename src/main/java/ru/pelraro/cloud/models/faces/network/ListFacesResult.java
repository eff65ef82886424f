/*
 * Result of a face listing: a status, the faces, a truncated flag, a cursor, an
 * isNotFavouriteFound flag and a user face count. All of these are set once by the constructor and
 * then only read. generateFakeList is the single method that changes state; it appends a generated
 * Face for each entry of names.
 */
package ru.pelraro.cloud.models.faces.network;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.models.faces.Avatar;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.faces.FaceFlags;

public class ListFacesResult extends BaseInfo {
    /**
     * usersFacesCount is stored in userFacesCount.
     */
    public ListFacesResult(int status, List<Face> faces, boolean truncated, String cursor, boolean isNotFavouriteFound, int usersFacesCount) {
        this.status = status;
        this.faces = faces;
        this.truncated = truncated;
        this.cursor = cursor;
        this.isNotFavouriteFound = isNotFavouriteFound;
        this.userFacesCount = usersFacesCount;
    }

    private int status;
    private List<Face> faces;
    private boolean truncated;
    private String cursor;
    private boolean isNotFavouriteFound;
    private int userFacesCount;

    public int getUserFacesCount() {
        return userFacesCount;
    }

    public boolean isNotFavouriteFound() {
        return isNotFavouriteFound;
    }

    public int getStatus() {
        return this.status;
    }

    public List<Face> getFaces() {
        return this.faces;
    }

    public boolean isTruncated() {
        return this.truncated;
    }

    public String getCursor() {
        return this.cursor;
    }

    /**
     * Its length, 15, sets how many faces generateFakeList adds and the range of their photo
     * counts.
     */
    private String[] names = {"Марина", "Дима", "Саша", "Владимир", "Кек", "Лел", "фыв", "фывла", "Маша", "Мария", "Марк", "Маааа", "Мак", "Николай", "Колян"};


    /**
     * Appends to any existing list, so calling it twice adds each id twice.
     */
    public void generateFakeList() {

        if (faces == null) {
            faces = new ArrayList<>();
        }

        for (int i = 0; i < names.length; i++) {
            Face face = new Face();
            face.setFaceId(String.valueOf(i));
            face.setName(names[i]);
            // Face i gets a photo count of 15 - i, so the first face gets 15 and the last gets 1.
            face.setCountPhoto(names.length - i);

            Avatar avatar = new Avatar("", "");

            face.setAvatar(avatar);
            face.setFlags(new FaceFlags());
            faces.add(face);
        }
    }
}
