/*
 * Deprecated Album subtype that adds a person name and an avatar face id to the type, name and id
 * passed to Album.
 */
package ru.pelraro.cloud.models.albums;

@Deprecated
public class PeopleAlbum extends Album {

    private String personName;
    private String avatarFaceId;

    public PeopleAlbum(int type, String name, int id, String personName, String avatarFaceId) {
        super(type, name, id);

        this.personName = personName;
        this.avatarFaceId = avatarFaceId;
    }
}
