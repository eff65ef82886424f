/*
 * RequestException naming one folder: the name is kept in folderName and begins the message, with
 * status and CE_CODE -1.
 */
package ru.pelraro.cloud.net.exceptions;

public class DeletedFolderInsideMountedFolderException extends RequestException {

    public final String folderName;

    public DeletedFolderInsideMountedFolderException(String fileName) {
        super(fileName + " inside mounted folder", -1, -1);
        this.folderName = fileName;
    }
}
