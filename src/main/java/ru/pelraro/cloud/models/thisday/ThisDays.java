/*
 * Wraps a list of ThisDayEntity rows behind the AnalyseConfig interface; the list is stored by
 * reference and returned as is, so callers share it.
 */
package ru.pelraro.cloud.models.thisday;

import java.util.List;

import model.AnalyseConfig;

import ru.pelraro.cloud.data.dbs.cloud.entity.ThisDayEntity;

public class ThisDays implements AnalyseConfig {

    private List<ThisDayEntity> list;

    public ThisDays(List<ThisDayEntity> list) {
        this.list = list;
    }

    public List<ThisDayEntity> getList() {
        return list;
    }

}
