/*
 * Wraps an already complete thumbnail URI, either given directly or parsed from a string, with no
 * size handling and no template URI. It serializes as that single URI string.
 */
package ru.pelraro.cloud.models.uri;

import android.net.Uri;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class OtherFileThumbUrl implements MetaUri, Externalizable {

    private Uri uri;

    public OtherFileThumbUrl() {}

    private OtherFileThumbUrl(Uri uri) {
        this.uri = uri;
    }

    public static MetaUri create(Uri uri) {
        return new OtherFileThumbUrl(uri);
    }

    /**
     * Uri.parse is lenient, so any string is accepted and nothing is checked at this point.
     */
    public static MetaUri fromString(String string) {
        return new OtherFileThumbUrl(Uri.parse(string));
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        uri = Uri.parse((String) in.readObject());
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Writes exactly one object, and readExternal reads exactly one back.
        out.writeObject(uri.toString());
    }
}
