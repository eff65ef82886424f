package app.listeners;

/**
 * Event sink for items.
 */
public interface ItemListener {

    /**
     * Invoked with an item.
     *
     * @param item the item
     */
     void onItem(Item item);
}
