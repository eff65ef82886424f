/*
 * Immutable value holding one dated file reference and a flag telling whether it is an image. The
 * second constructor derives all three values from a ThisDayEntity.
 */
package ru.pelraro.cloud.models.thisday;

import app.fileid.FileIdFactory;

import java.io.Serializable;
import java.util.Date;

import ru.pelraro.cloud.data.dbs.cloud.entity.ThisDayEntity;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.utils.FileNameUtils;

public class ThisDayItem implements Serializable {
    private final FileId fileId;
    private final Date date;
    private final boolean isImage;

    public ThisDayItem(FileId fileId, Date date, boolean isImage ) {
        this.date = date;
        this.fileId = fileId;
        this.isImage = isImage;
    }

    /**
     * The image flag comes from the entity's extension: FileNameUtils.getFileType maps it to a
     * file type and FileStateCodes.isImage tests that type, so no file contents are read.
     */
    public ThisDayItem(ThisDayEntity thisday ) {
        this(
                FileIdFactory.fromEntity(thisday),
                thisday.getDate(),
                FileStateCodes.isImage(FileNameUtils.getFileType(thisday.getExt())));
    }

    public Date getDate() {
        return date;
    }

    public FileId getFileId() {
        return fileId;
    }

    public boolean isImage() {
        return isImage;
    }

}
