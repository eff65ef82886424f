/*
 * RequestException with status and CE_CODE -1 that carries a selection id and the folder and file
 * counts in it.
 */
package ru.pelraro.cloud.net.exceptions;

public class DeletingFilesInsideMountedFolderWarning extends RequestException {

    public final long selectionId;
    public final int folderCount;
    public final int fileCount;

    public DeletingFilesInsideMountedFolderWarning(long selectionId, int folderCount, int fileCount) {
        // The message starts with the id, so 7 gives "7 selected folders and files inside mounted
        // folder".
        super(selectionId + " selected folders and files inside mounted folder", -1, -1);

        this.selectionId = selectionId;
        this.folderCount = folderCount;
        this.fileCount = fileCount;
    }
}
