/*
 * Builds a thumbnail URI for a deep-linked object from its thumb prefix, an optional queued
 * marker, a size segment and the URL-encoded path. The query always carries a gl cache-list
 * parameter and, when the user is authorized, auth_required=BASE. A template URI with the size
 * placeholder is built from the same prefix and suffix, and both are serialized as strings.
 */
package ru.pelraro.cloud.models.uri;

import android.net.Uri;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.pelraro.cloud.library.cache.fresco.CacheListChoice;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.deeplink.DeepLinkObject;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.utils.Preferences;

public class DeepLinkThumbUri implements MetaUri, Externalizable {

    private Uri uri;
    private Uri templateUri;

    public DeepLinkThumbUri() {}

    private DeepLinkThumbUri(Uri uri, Uri templateUri) {
        this.uri = uri;
        this.templateUri = templateUri;
    }

    public static MetaUri create(DeepLinkObject deepLinkObject, ThumbSize thumbSize) {

        // The queued check is run on the object's fileMimeType. When it is true, v is placed
        // directly before the size name, so prefix P and size xm0 give P/vxm0.
        String queued = FileStateCodes.isQueuedState(deepLinkObject.fileMimeType) ? "v" : "";
        String prefix = deepLinkObject.thumbPrefix + "/" + queued;
        // Uri.encode escapes the slashes in the path, so the whole path becomes a single segment.
        // CacheListChoice.DAYS enters the query through its string form.
        String suffix = "/" + Uri.encode(deepLinkObject.getPath()) + "?gl=" + CacheListChoice.DAYS;

        // This is checked when create runs, so a URI built earlier does not change if the login
        // state changes later.
        if (Preferences.getInstance().isAuthorized()) {
            suffix += "&auth_required=BASE";
        }
        // The size is placed only in the size segment, never inside the encoded path.
        return new DeepLinkThumbUri(Uri.parse(prefix + thumbSize.name() + suffix),
                Uri.parse(prefix + ThumbSize.SIZE_TEMPLATE.name() + suffix));
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        // Order matches writeExternal: the concrete URI first, then the template.
        uri = Uri.parse((String) input.readObject());
        templateUri = Uri.parse((String) input.readObject());
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(uri.toString());
        output.writeObject(templateUri.toString());
    }
}
