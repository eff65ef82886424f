package ru.pelraro.cloud.models.fileid;

import java.io.Serializable;

/**
 * Интерфейс для идентификаторов файла
 */
public interface FileId extends Serializable {
    /**
     * @return идентификатор файла
     */
    String getId();

}
