/*
 * Holds a list of suggestion objects as a BaseInfo, set once by the constructor and returned as
 * is.
 */
package ru.pelraro.cloud.models.suggest;

import java.util.List;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class SuggestContainer extends BaseInfo {

    private List<Object> mSuggests = null;

    public SuggestContainer(List<Object> list) {
        mSuggests = list;
    }

    public List<Object> getSuggests() {
        return mSuggests;
    }

}
