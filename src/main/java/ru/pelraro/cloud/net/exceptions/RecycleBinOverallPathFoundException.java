package ru.pelraro.cloud.net.exceptions;

/** Carries the full path of the recycle bin folder. */
public class RecycleBinOverallPathFoundException extends RequestException {

    public final String recycleBinPath;

    /**
     * The url becomes the message; status and CE_CODE are both -1.
     */
    public RecycleBinOverallPathFoundException(final String url, final String recycleBinPath) {
        super(url, -1, -1);
        this.recycleBinPath = recycleBinPath;
    }

}
