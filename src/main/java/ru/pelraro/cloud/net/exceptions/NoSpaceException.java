/*
 * RequestException with a fixed message and status and CE_CODE 0 that carries used, free, total
 * and required space figures.
 */
package ru.pelraro.cloud.net.exceptions;

/**
 * No more free space on device
 */
public class NoSpaceException extends RequestException {

    private static final long serialVersionUID = 1L;

    public final long usedSpace;
    public final long freeSpace;
    public final long totalSpace;
    public final long requiredSpace;

    /**
     * Stores the four figures as given, without checking them.
     */
    public NoSpaceException(long usedSpace, long freeSpace, long totalSpace, long requiredSpace) {
        super("No more free space on device", 0, 0);
        this.usedSpace = usedSpace;
        this.freeSpace = freeSpace;
        this.totalSpace = totalSpace;
        this.requiredSpace = requiredSpace;
    }

    /**
     * Without figures, used and free are 0 and total and required are -1; a totalSpace of -1 is
     * what this constructor produces.
     */
    public NoSpaceException() {
        super("No more free space on device", 0, 0);
        this.usedSpace = 0;
        this.freeSpace = 0;
        this.totalSpace = -1;
        this.requiredSpace = -1;
    }

}
