/*
 * Builds thumbnail URIs for cloud files through ThumbProcessor, together with a companion template
 * URI that has the size placeholder in place of a real size. Sizes xm0 and xm1 are built from the
 * file path, while every other size is built from the FileId. Both URIs use the DAYS cache list.
 * Only the concrete URI is exposed through getUri, and both are written as strings during
 * serialization.
 */
package ru.pelraro.cloud.models.uri;

import android.net.Uri;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.pelraro.cloud.library.cache.fresco.CacheListChoice;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.utils.ThumbProcessor;

public class CloudFileThumbUri implements MetaUri, Externalizable {

    private Uri uri;
    private Uri templateUri;

    /**
     * Public no-arg constructor required by Externalizable, which creates the object and then
     * calls readExternal. The fields stay null until then.
     */
    public CloudFileThumbUri() {}

    private CloudFileThumbUri(Uri uri, Uri templateUri) {
        this.uri = uri;
        this.templateUri = templateUri;
    }

    /**
     * path is used only for xm0 and xm1, and fileId only for the other sizes. withCache is passed
     * unchanged to the processor.
     */
    public static MetaUri create(ThumbProcessor thumbProcessor, String path, FileId fileId, boolean withCache, ThumbSize size) {
        Uri uri;
        Uri templateUrl;
        if (size == ThumbSize.xm0 || size == ThumbSize.xm1) {
            CacheListChoice cacheListChoice = CacheListChoice.DAYS;
            uri = thumbProcessor.buildPathUri(path, size, cacheListChoice, withCache);
            templateUrl = thumbProcessor.buildPathUri(path, ThumbSize.SIZE_TEMPLATE, cacheListChoice, withCache);
        } else {
            CacheListChoice cacheListChoice = CacheListChoice.DAYS;
            uri = thumbProcessor.buildThumbUri(fileId, size, cacheListChoice, withCache);
            // For id-based thumbs the template is built with the size placeholder as well.
            templateUrl = thumbProcessor.buildThumbUri(fileId, ThumbSize.SIZE_TEMPLATE, cacheListChoice, withCache);
        }
        return new CloudFileThumbUri(uri, templateUrl);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        // Reads the URIs in the same order writeExternal wrote them, concrete URI first and then
        // the template.
        uri = Uri.parse((String) input.readObject());
        templateUri = Uri.parse((String) input.readObject());
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        // Both URIs must be set, since toString is called on each of them.
        output.writeObject(uri.toString());
        output.writeObject(templateUri.toString());
    }
}
