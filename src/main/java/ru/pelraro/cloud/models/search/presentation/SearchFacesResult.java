/*
 * Search result for faces: the list and paging data (hasMore, next) go to BaseListResult, while
 * this class keeps the status code and the cut flag.
 */
package ru.pelraro.cloud.models.search.presentation;

import java.util.List;

import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.global.presentation.BaseListResult;

public class SearchFacesResult extends BaseListResult<Face> {
    private int status;
    private boolean cut;

    public SearchFacesResult(int status, List<Face> faces, boolean hasMore, String next, boolean cut) {
        super(faces, hasMore, next);
        this.status = status;
        this.cut = cut;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCut() {
        return cut;
    }
}
