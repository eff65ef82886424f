/*
 * Extends the base stat response with a node id, parent shared folder and child type.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import ru.pelraro.cloud.models.snapshot.CloudFolder;

public class FileStatResponse extends BaseStatRequest.BaseStatResponse {
    public String nodeId;
    public CloudFolder parentSharedFolder;
    public int childType;
}
