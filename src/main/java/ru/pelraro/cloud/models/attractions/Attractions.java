/*
 * A BaseInfo carrying a list of attractions, exposed read-only and never assigned here.
 */
package ru.pelraro.cloud.models.attractions;

import java.util.List;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class Attractions extends BaseInfo {
    private List<Attraction> list;

    public List<Attraction> getList() {
        return list;
    }
}
