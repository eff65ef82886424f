/*
 * Holds a task id, tag, creation time, lifetime and an ArgsBundle of extra arguments in private
 * fields.
 */
package ru.pelraro.cloud.data.dbs.cloud.entity.tasks;

import ru.pelraro.cloud.freespace.data.entity.ArgsBundle;
import ru.pelraro.cloud.models.faces.BaseInfo;

public class CloudTaskInfo extends BaseInfo {
    private Long id;
    private String tag;
    private long createTime;
    private long lifetime;
    private ArgsBundle  extra;
}
