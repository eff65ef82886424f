/*
 * Search result for attraction groups: the list and paging data go to BaseListResult, while this
 * class adds a status and a cut flag.
 */
package ru.pelraro.cloud.models.search.presentation;

import java.util.List;

import ru.pelraro.cloud.models.attractions.network.Group;
import ru.pelraro.cloud.models.global.presentation.BaseListResult;

public class SearchAttractionsResult extends BaseListResult<Group> {
    private int status;
    private List<Group> groups;
    private boolean cut;

    public SearchAttractionsResult(int status, List<Group> groups, boolean hasMore, String next, boolean cut) {
        super(groups, hasMore, next);
        this.groups = groups;
        this.status = status;
        this.cut = cut;
    }

    @Override
    public List<Group> getList() {
        // The same groups list is also handed to the base class; the base list is used only when
        // this reference is null.
        return groups != null ? groups : super.getList();
    }

    public int getStatus() {
        return status;
    }

    public boolean isCut() {
        return cut;
    }
}
