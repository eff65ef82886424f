/*
 * Wraps a list of CloudFile objects as a BaseInfo so it can travel where BaseInfo is expected, and
 * reports how many entries it holds.
 */
package ru.pelraro.cloud.faces.data.model.files;

import java.util.List;

import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.models.snapshot.CloudFile;

public class CloudFileContainer extends BaseInfo {
    private List<CloudFile> mCloudFiles;

    public CloudFileContainer(List<CloudFile> cloudFiles) {
        mCloudFiles = cloudFiles;
    }

    public List<CloudFile> getCloudFiles() {
        return mCloudFiles;
    }

    public int getFileCount() {
        // A null list counts as zero files instead of throwing.
        if(mCloudFiles != null) {
            return mCloudFiles.size();
        }

        return 0;
    }
}
