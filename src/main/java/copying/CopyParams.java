package copying;

import java.util.List;

import ru.pelraro.cloud.models.deeplink.DeepLinkObject;

/**
 * Parameters of a deep link copy: the cloud folder to copy into, the objects to copy, and the
 * index to start from, so a retry can skip objects already copied.
 */
public final class CopyParams {
    private final String targetPath;
    private final List<DeepLinkObject> objects;
    private final int startIndex;

    public CopyParams(String targetPath, List<DeepLinkObject> objects, int startIndex) {
        this.targetPath = targetPath;
        this.objects = objects;
        this.startIndex = startIndex;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public List<DeepLinkObject> getObjects() {
        return objects;
    }

    public int getStartIndex() {
        return startIndex;
    }
}
