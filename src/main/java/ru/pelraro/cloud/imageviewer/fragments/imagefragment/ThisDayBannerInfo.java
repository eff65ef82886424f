/*
 * Wraps a list of ThisDayEntity objects, stored and returned as the same reference passed to the
 * constructor.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment;

import java.util.List;

import ru.pelraro.cloud.data.dbs.cloud.entity.ThisDayEntity;
import ru.pelraro.cloud.models.faces.BaseInfo;

public class ThisDayBannerInfo extends BaseInfo {
    private List<ThisDayEntity> mEntities;

    public ThisDayBannerInfo(List<ThisDayEntity> entities) {
        mEntities = entities;
    }

    public List<ThisDayEntity> getEntities() {
        return mEntities;
    }
}
