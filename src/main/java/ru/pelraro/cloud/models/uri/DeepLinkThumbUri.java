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

/**
 * Thumbnail URI for a deep-link object; templateUri keeps the SIZE_TEMPLATE name so other sizes
 * can be substituted.
 */
public class DeepLinkThumbUri implements MetaUri, Externalizable {

    private Uri uri;
    private Uri templateUri;

    public DeepLinkThumbUri() {}

    private DeepLinkThumbUri(Uri uri, Uri templateUri) {
        this.uri = uri;
        this.templateUri = templateUri;
    }

    public static MetaUri create(DeepLinkObject deepLinkObject, ThumbSize thumbSize) {

        // Queued files get a "v" before the size segment.
        String queued = FileStateCodes.isQueuedState(deepLinkObject.fileMimeType) ? "v" : "";
        String baseUrl = deepLinkObject.thumbPrefix + "/" + queued + ThumbSize.SIZE_TEMPLATE.name() + "/" +
                Uri.encode(deepLinkObject.getPath()) + "?gl=" + CacheListChoice.DAYS;

        if (Preferences.getInstance().isAuthorized()) {
            baseUrl += "&auth_required=BASE";
        }
        // replace() swaps every occurrence of the template name, including any inside the encoded
        // path.
        return new DeepLinkThumbUri(Uri.parse(baseUrl.replace(ThumbSize.SIZE_TEMPLATE.name(), thumbSize.name())), Uri.parse(baseUrl));
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        uri = Uri.parse((String) input.readObject());
        templateUri = Uri.parse((String) input.readObject());
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(uri.toString());
        output.writeObject(templateUri.toString());
    }
}
