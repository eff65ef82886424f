/*
 * Wraps a list of Face entries, storing and returning the same list reference it was given.
 */
package ru.pelraro.cloud.models.faces;

import java.util.List;

public class Faces extends BaseInfo {

    private List<Face> list;

    public Faces(List<Face> list) {
        this.list = list;
    }

    public List<Face> getList() {
        return list;
    }
}
