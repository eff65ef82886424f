package ru.pelraro.cloud.models.albums;

import java.io.Serializable;

@Deprecated
public abstract class Album implements Serializable, Comparable<Album> {
    private long id;
    private int order;
    private int priority;
    private String name;

    public Album(long id, int order, String name, int priority) {
        this.id = id;
        this.order = order;
        this.priority = priority;
        this.name = name;
    }

    /**
     * Id defaults to 0 when the caller has none.
     */
    public Album(int order, String name, int priority) {
        this(0L, order, name, priority);
    }

    // albums without a priority go after the prioritized ones
    @Override
    public int compareTo(Album album) {
        // Two albums with priority 0 are ordered by order, e.g. orders 3 and 5 give -1.
        if (priority == 0 && album.priority == 0) {
            return Integer.compare(order, album.order);
        }
        else if (priority == album.priority) {
            // Equal nonzero priorities are ordered by order, like any two prioritized albums.
            return Integer.compare(order, album.order);
        }
        else if (priority == 0) {
            return 1;
        }
        else if (album.priority == 0) {
            return -1;
        }
        else {
            // Both prioritized with different priorities: order decides, not the priority value
            // itself.
            return Integer.compare(order, album.order);
        }
    }

    public int getPriority() {
        return priority;
    }

    public int getOrder() {
        return order;
    }

    /** The album type code (1, 2, 8, 64 ...): subclasses pass their type in the first (order) slot. */
    public int getType() {
        return order;
    }

    /** The item count: ObjectsAlbum passes its count in the constructor's third slot. */
    public int getCount() {
        return priority;
    }

    public String getName() {
        return name;
    }
}
