/*
 * Search result for ObjectOnImage entries: the list and paging data go to BaseListResult, and this
 * class adds a status code and a cut flag. getList returns the base list unchanged.
 */
package ru.pelraro.cloud.models.search.presentation;

import java.util.List;

import ru.pelraro.cloud.models.global.presentation.BaseListResult;
import ru.pelraro.cloud.models.objects.ObjectOnImage;

public class SearchObjectsResult extends BaseListResult<ObjectOnImage> {
    private int status;
    private boolean cut;

    public SearchObjectsResult(int status, List<ObjectOnImage> objects, boolean hasMore, String next, boolean cut) {
        super(objects, hasMore, next);
        this.status = status;
        this.cut = cut;
    }

    @Override
    public List<ObjectOnImage> getList() {
        return super.getList();
    }

    public int getStatus() {
        return status;
    }

    public boolean isCut() {
        return cut;
    }
}
