/*
 * Pairs one CloudFile with the MediaMeta header of its group, so a position in AlbumGrouper's flat
 * list leads back to both the file and its group.
 */
package ru.pelraro.cloud.models.album.files.data;

import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.models.snapshot.CloudFile;

public class MediaItem extends BaseInfo {
    private CloudFile mCloudFile;
    private MediaMeta mMediaMeta;

    public MediaItem(CloudFile cloudFile, MediaMeta meta) {
        mCloudFile = cloudFile;
        mMediaMeta = meta;
    }

    public CloudFile getCloudFile() {
        return mCloudFile;
    }

    public MediaMeta getMediaMeta() {
        return mMediaMeta;
    }

    public void setCloudFile(CloudFile cloudFile) {
        mCloudFile = cloudFile;
    }

    public void setMediaMeta(MediaMeta meta) {
        mMediaMeta = meta;
    }
}
