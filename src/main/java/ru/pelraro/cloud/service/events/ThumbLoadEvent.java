/*
 * Describes a thumbnail load: a name, a FileId, a long size, a ThumbSize and an optional extra
 * object. It also nests an empty placeholder event and a ThumbKey that joins name, size and extra
 * into one string.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.fileid.FileId;

public class ThumbLoadEvent {
    public final String name;
    public final FileId fileId;
    public final long size;
    public final ThumbSize thumbSize;
    public final Object extra;

    public ThumbLoadEvent(String name, FileId fileId, long size, ThumbSize thumbSize) {
        // The short form leaves extra null.
        this(name, fileId, size, thumbSize, null);
    }

    public ThumbLoadEvent(String name, FileId fileId, long size, ThumbSize thumbSize, Object extra) {
        this.name = name;
        this.fileId = fileId;
        this.size = size;
        this.thumbSize = thumbSize;
        this.extra = extra;
    }

    public static class ThumbPlaceholderEvent {
    }

    public static class ThumbKey {
        public final String key;

        public ThumbKey(String name, ThumbSize size, Object extra) {
            // The three values are joined by string concatenation, so ThumbSize contributes its
            // toString. With name "a.jpg" and a null extra, the key is "a.jpg" followed by the
            // size's text. A null name becomes the text "null".
            this.key = name + size + (extra != null ? extra.toString() : "");
        }
    }
}
