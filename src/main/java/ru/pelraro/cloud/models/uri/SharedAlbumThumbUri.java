/*
 * Builds a thumbnail URI for a file in a shared album from a base URL, the folder weblink and the
 * file name. It first builds a template URL with the size placeholder, then gets the concrete URL
 * by swapping the placeholder text for the requested size name. Both are kept and serialized as
 * strings.
 */
package ru.pelraro.cloud.models.uri;

import android.net.Uri;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.pelraro.cloud.library.cache.fresco.CacheListChoice;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.utils.Preferences;

public final class SharedAlbumThumbUri implements MetaUri, Externalizable {

    private Uri uri;
    private Uri templateUri;

    public SharedAlbumThumbUri() {}

    private SharedAlbumThumbUri(Uri uri, Uri templateUri) {
        this.uri = uri;
        this.templateUri = templateUri;
    }

    public static MetaUri create(final String baseUrl, final String folderWeblink, final String fileName, final ThumbSize thumbSize) {
        // A slash is added only when baseUrl lacks one. fileName is encoded, like
        // folderWeblink.
        final String baseThumbUrl = (baseUrl + (endsWithSlash(baseUrl) ? "" : '/') + ThumbSize.SIZE_TEMPLATE.name()) + '/' +

                Uri.encode(folderWeblink) + '/' + Uri.encode(fileName) +

                '?' + "gl" + '=' + CacheListChoice.DAYS +
                '&' + "rt" + '=' + String.valueOf(System.currentTimeMillis());

        String url = baseThumbUrl;

        // The auth flag goes after rt, so it is included in both the template and the concrete
        // URI.
        if (Preferences.getInstance().isAuthorized()) {
            url += "&auth_required=BASE";
        }
        // replace swaps every occurrence of the placeholder name in the URL, not only the size
        // segment. The unreplaced url is kept as the template URI.
        return new SharedAlbumThumbUri(Uri.parse(url.replace(ThumbSize.SIZE_TEMPLATE.name(), thumbSize.name())), Uri.parse(url));
    }

    /**
     * An empty string counts as having no slash, so an empty baseUrl gives a URL that starts with
     * a slash followed by the placeholder.
     */
    private static boolean endsWithSlash(final String string) {
        if (string.isEmpty()) {
            return false;
        }
        return '/' == string.charAt(string.length() - 1);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads the two strings in the order writeExternal writes them.
        uri = Uri.parse((String) in.readObject());
        templateUri = Uri.parse((String) in.readObject());
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        out.writeObject(uri.toString());
        out.writeObject(templateUri.toString());
    }
}
