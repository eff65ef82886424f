package ru.pelraro.cloud.models.fileid;

import java.util.Objects;

import team.vk.cloud.core.utils.UuidConverter;

/**
 * Идентификатор файла в БД
 */
public final class FileNodeId implements FileId {

    /**
     * Identity rests only on this string, so equals and hashCode agree for the same text,
     * including null.
     */
    private final String value;

    private FileNodeId(String value) {
        this.value = value;
    }

    /**
     * Преобразование идентификатора файла из byte[] в строку
     *
     * @param source byte[] идентификатор файла в базе
     * @return {@link FileNodeId} со строковым идентификатором файла
     */
    public static FileNodeId fromBytes(byte[] source) {
        // Builds the id from the database byte form, which toBytes converts back from the string.
        return new FileNodeId(UuidConverter.bytesToUuidString(source));
    }

    /**
     * Создание {@link FileNodeId} из строки
     *
     * @param id идентификатор в строковом формате
     * @return {@link FileNodeId} с идентификатором файла
     */
    public static FileNodeId create(String id) {
        // No check that the text matches the UUID form that toBytes expects.
        return new FileNodeId(id);
    }

    /**
     * @return идентификатор файла в byte[]
     */
    public byte[] toBytes() {
        return UuidConverter.uuidStringToBytes(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is enough to keep equals symmetric here, since the class is final.
        if (o instanceof FileNodeId) {
            FileNodeId that = (FileNodeId) o;
            return Objects.equals(value, that.value);
        }
        return false;
    }

    @Override
    public String getId() {
        return value;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
