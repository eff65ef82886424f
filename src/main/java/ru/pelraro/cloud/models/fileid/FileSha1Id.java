package ru.pelraro.cloud.models.fileid;

import java.util.Objects;

import ru.pelraro.cloud.utils.SHA1;

/**
 * Хеш файла SHA1
 */
public class FileSha1Id implements FileId {
    /**
     * Hex text of the hash; equality compares this text exactly, so letter case matters.
     */
    private final String value;

    private FileSha1Id(String value) {
        this.value = value;
    }

    /**
     * Составление экземпляра класса из строки
     *
     * @param value строка с хешем файла
     * @return экземпляр класса с хешем файла
     */
    public static FileSha1Id fromString(String value) {
        return new FileSha1Id(value);
    }

    /**
     * Составление экземпляра класса из byte[]
     *
     * @param bytes хеш файла в формате byte[]
     * @return экземпляр класса с хешем файла
     */
    public static FileSha1Id fromBytes(byte[] bytes) {
        // Byte input is turned into hex text first, so equal bytes give equal ids.
        return new FileSha1Id(SHA1.SHA1toHEXString(bytes));
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is not final, so instanceof lets subclasses compare equal to this type.
        if (o instanceof FileSha1Id) {
            FileSha1Id that = (FileSha1Id) o;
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
