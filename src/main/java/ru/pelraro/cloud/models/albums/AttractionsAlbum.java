/*
 * Deprecated Album subtype that stores a subtitle besides the type, name and id.
 */
package ru.pelraro.cloud.models.albums;

@Deprecated
public class AttractionsAlbum extends Album {

    private String subtitle;

    public AttractionsAlbum(int type, String name, int id, String subtitle) {
        super(type, name, id);
        this.subtitle = subtitle;
    }
}
