/*
 * Recognises and decodes custom cloudmailru Uris and removes chosen parameters from Uri query
 * strings. parseCloudFileUri accepts only that scheme with host file.cloud.pelraro.ru and a
 * four-segment path, and builds a CloudFile from the name, size, date and hex hash. isCloudUri
 * checks the scheme alone, so a Uri can pass isCloudUri and still be rejected by the parser.
 */
package ru.pelraro.cloud.utils;

import android.net.Uri;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import ru.pelraro.cloud.models.snapshot.CloudFile;

public class CloudUriParser
{

  static public CloudFile parseCloudFileUri(Uri uri)
    {
        // uri format: cloudmailru://<host>/<name>/<size>/<date>/<sha1 hex>

        if (uri != null && "cloudmailru".equalsIgnoreCase(uri.getScheme()) && // new format url
                "file.cloud.pelraro.ru".equalsIgnoreCase(uri.getHost())) {


            // Example: the path /a.jpg/2048/123/ab12 splits into "", "a.jpg", "2048", "123" and
            // "ab12". That is five parts, with an empty first part produced by the leading slash.
            String []parts = uri.getPath().split(File.separator);

            if (parts.length == 5 && parts[0].length() == 0) {

                String name = parts[1];

                // Size and date must be decimal numbers; otherwise Long.valueOf throws
                // NumberFormatException, which leaves this method uncaught. The date is read as
                // milliseconds since the epoch.
                UInteger64 length = new UInteger64(Long.valueOf(parts[2]));

                Date date = new Date(Long.valueOf(parts[3]));
                byte[] sha1 = SHA1.HexStringToSha1(parts[4]);

                return new CloudFile(0, name, date, null, length, sha1);
            }
        }

        // Reached for a null Uri, a wrong scheme or host, or a path that does not split into
        // exactly five parts.
        throw new  IllegalArgumentException("Uri "+ uri + " is not valid cloud uri format");
    }


    static public boolean isCloudUri(Uri uri)
    {
        // Matches the scheme ignoring case and accepts any host or path. A null Uri gives false.
        if (uri != null && "cloudmailru".equalsIgnoreCase(uri.getScheme())) {
            return true;
        }
        return false;
    }

    static public Uri removeQueryParams(Uri origUri, String ...params)
    {
        // clearQuery drops every parameter, and the loop re-appends only those not named in
        // params, compared ignoring case. Every repeated value of a kept name is preserved. With
        // no params, all parameters are re-added; origUri must be non-null.
        Uri.Builder builder = origUri.buildUpon().clearQuery();

        Set<String> parameterNames = origUri.getQueryParameterNames();

        for (String pname : parameterNames) {
            boolean isAllowed = true;

            for (String param : params) {
                if (param.equalsIgnoreCase(pname)) {
                    isAllowed = false;
                    break;
                }
            }

            if (isAllowed) {
                Iterator<String> it = origUri.getQueryParameters(pname).iterator();
                while(it.hasNext()) {
                    builder.appendQueryParameter(pname, it.next());
                }
            }
        }

        return builder.build();
    }

}
