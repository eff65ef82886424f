/*
 * Checked exception wrapping a failure cause together with the ProgressCopyResult and the cloud
 * path it concerns; both are read back through getters.
 */
package ru.pelraro.cloud.net.exceptions;

import ru.pelraro.cloud.models.copy.ProgressCopyResult;

public class CopyToCloudDeepLinkException extends Exception {
    private ProgressCopyResult copyResult;
    private String cloudPath;

    public CopyToCloudDeepLinkException(ProgressCopyResult copyResult, String cloudPath, Throwable e) {
        // Exception(Throwable) derives the message from e, giving e's toString, or null when e is
        // null.
        super(e);
        this.copyResult = copyResult;
        this.cloudPath = cloudPath;
    }

    public String getCloudPath() {
        return cloudPath;
    }

    public ProgressCopyResult getCopyResult() {
        return copyResult;
    }
}
