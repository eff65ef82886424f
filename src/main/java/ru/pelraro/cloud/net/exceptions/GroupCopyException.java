/*
 * RequestException with message "GroupCopyException" and status and CE_CODE -1, describing a
 * failed group copy through the paths to skip, the path that failed and the exception behind it.
 * One constructor names the group by selectionId and leaves cloudFiles null; the other takes a map
 * of CloudFile entries and sets selectionId to -1.
 */
package ru.pelraro.cloud.net.exceptions;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ru.pelraro.cloud.models.snapshot.CloudFile;

public class GroupCopyException extends RequestException {
    public final long selectionId;
    public final HashMap<String , CloudFile> cloudFiles;
    public final Set<String> filesToSkip;
    public final String problemFilePath;
    public final Exception originalException;

    public GroupCopyException(long selectionId, Set<String> filesToSkip, String problemFilePath, Exception originalException) {
        super("GroupCopyException", -1, -1);
        this.selectionId = selectionId;
        // filesToSkip is kept by reference, so later changes to the caller's set show up here.
        this.filesToSkip = filesToSkip;
        this.problemFilePath = problemFilePath;
        this.originalException = originalException;
        this.cloudFiles = null;
    }

    public GroupCopyException(Map<String , CloudFile> cloudFiles, Set<String> filesToSkip,
                              String problemFilePath, Exception originalException) {
        super("GroupCopyException", -1, -1);
        this.selectionId = -1;
        this.filesToSkip = filesToSkip;
        this.problemFilePath = problemFilePath;
        this.originalException = originalException;
        // Copies the map so later caller changes don't reach this exception; a null map throws
        // NullPointerException here.
        this.cloudFiles = new HashMap<>(cloudFiles);
    }

    @Override
    public String toString() {
        // Prints selectionId, filesToSkip, the problem path and originalException on separate
        // lines; cloudFiles is not printed.
        return super.toString() +
                "\nselectionId=" + selectionId +
                "\nfilesToSkip=" + filesToSkip +
                "\nproblemFileCLoudPath=" + problemFilePath +
                "\noriginalException=" + originalException + "\n";
    }
}
