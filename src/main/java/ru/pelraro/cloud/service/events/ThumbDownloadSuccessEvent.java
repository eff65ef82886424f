package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.fileid.FileId;

/** A thumbnail was downloaded. */
public class ThumbDownloadSuccessEvent {
    public final String rootPath;
    public final String name;
    public final FileId fileId;
    public final long fileSize;
    public final ThumbSize thumbSize;
    public final Object requestTag;

    public ThumbDownloadSuccessEvent(String rootPath, String name, FileId fileId, long fileSize, ThumbSize thumbSize, Object requestTag) {
        this.rootPath = rootPath;
        this.name = name;
        this.fileId = fileId;
        this.fileSize = fileSize;
        this.thumbSize = thumbSize;
        this.requestTag = requestTag;
    }
}
