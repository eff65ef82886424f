/*
 * Wraps a list of ObjectOnImage entries; the field is public, so the getter and direct access see
 * the same list.
 */
package ru.pelraro.cloud.models.objects;

import java.util.List;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class ObjectsOnImage extends BaseInfo {
    public List<ObjectOnImage> list;

    public ObjectsOnImage(List<ObjectOnImage> list) {
        this.list = list;
    }

    public List<ObjectOnImage> getList() {
        return list;
    }
}
