/*
 * RequestException naming one file: the name is kept in fileName and begins the message, with
 * status and CE_CODE -1.
 */
package ru.pelraro.cloud.net.exceptions;

public class DeletedFileInsideMountedFolderException extends RequestException {

    public final String fileName;

    public DeletedFileInsideMountedFolderException(String fileName) {
        super(fileName + " insode mounted folder", -1, -1);
        this.fileName = fileName;
    }
}
