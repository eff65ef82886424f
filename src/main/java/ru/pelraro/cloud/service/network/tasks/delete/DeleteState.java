/*
 * Tracks the result of a delete operation. The failed and not-found sets are created only when the
 * first item is added, and the query methods treat a null set as empty. Subclasses supply the item
 * count, and markFinished sets the flag and returns this for chaining.
 */
package ru.pelraro.cloud.service.network.tasks.delete;

import java.io.Serializable;
import java.util.HashSet;

public abstract class DeleteState<FailedItemType> implements Serializable {
    public HashSet<FailedItemType> failedItems;
    public HashSet<FailedItemType> notFoundItems;
    public boolean finished;

    public void addFailedItem(FailedItemType item) {
        if (failedItems == null) {
            failedItems = new HashSet<>();
        }
        failedItems.add(item);
    }

    public void addNotFoundItem(FailedItemType item) {
        if (notFoundItems == null) {
            notFoundItems = new HashSet<>();
        }
        notFoundItems.add(item);
    }

    public abstract int getItemsCount();

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getDeletedCount() {
        return 0;
    }

    public DeleteState markFinished() {
        finished = true;
        return this;
    }

    public boolean isFailed(FailedItemType item) {
        return failedItems != null && failedItems.contains(item);
    }

    public boolean isNotFound(FailedItemType item) {
        return notFoundItems != null && notFoundItems.contains(item);
    }
}
