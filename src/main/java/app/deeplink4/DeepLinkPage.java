/*
 * Holds one page of deep-link objects on top of the size and offset kept by LinkItem. The object
 * list may be null for a page that has not been filled yet.
 */
package app.deeplink4;

import java.util.List;

import ru.pelraro.cloud.models.deeplink.DeepLinkObject;

public class DeepLinkPage extends LinkItem {
    private List<DeepLinkObject> deepLinkObjects;

    /**
     * Конструктор для def-страниц
     */
    public DeepLinkPage(int size, int offset) {
        this(size, offset, null);
    }

    public DeepLinkPage(int size, int offset, List<DeepLinkObject> deepLinkObjects) {
        super(size, offset);
        this.deepLinkObjects = deepLinkObjects;
    }

    public List<DeepLinkObject> getDeepLinkObjects() {
        return deepLinkObjects;
    }

    /**
     * Counts the objects actually held, and returns 0 when the list is null. It can therefore
     * differ from the size field passed to the constructor.
     */
    public int getSize() {
        return deepLinkObjects != null ? deepLinkObjects.size() : 0;
    }
}
