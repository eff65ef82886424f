package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.fileid.FileId;

/** Asks for the info of a cloud image. */
public class CloudImageInfoRequest {
    public final String path;
    public final String name;
    public final FileId fileId;
    public final long size;
    public final ThumbSize thumbSize;
    public final Object tag;

    public CloudImageInfoRequest(String path, String name, FileId fileId, long size, ThumbSize thumbSize, Object tag) {
        this.path = path;
        this.name = name;
        this.fileId = fileId;
        this.size = size;
        this.thumbSize = thumbSize;
        this.tag = tag;
    }
}
