package ru.pelraro.cloud.models.copy;

/** Progress of copying a group of objects: copied so far, processed so far and the total. */
public class ProgressCopyResult {
    private final int copiedCount;
    private final int processedCount;
    private final int totalCount;

    public ProgressCopyResult(int copiedCount, int processedCount, int totalCount) {
        this.copiedCount = copiedCount;
        this.processedCount = processedCount;
        this.totalCount = totalCount;
    }

    public int getCopiedCount() {
        return copiedCount;
    }

    public int getProcessedCount() {
        return processedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
