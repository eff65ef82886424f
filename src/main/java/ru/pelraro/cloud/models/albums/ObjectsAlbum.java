/*
 * Deprecated album type that passes all four arguments unchanged to AttractionsAlbum and adds no
 * behavior.
 */
package ru.pelraro.cloud.models.albums;

@Deprecated
public class ObjectsAlbum extends AttractionsAlbum {
    public ObjectsAlbum(int type, String name, int count, String path) {
        super(type, name, count, path);
    }
}
