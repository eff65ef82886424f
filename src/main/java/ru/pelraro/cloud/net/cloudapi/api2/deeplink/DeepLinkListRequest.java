/*
 * Fetches one page of a public link's contents. executeInternal2 posts path, paging, sort,
 * direction and pin to the "list" endpoint, and the parser from createResponseHandler turns a 200
 * reply into a DeepLinkContainer wrapped in ListResponse. A reply whose "type" is the directory
 * type is read as a container directly. Any other reply is read as a single object and wrapped in
 * a one-item container, whose own fields are also read from the same JSON. Either way,
 * prepareObjects fills in each object's parent, time in milliseconds, thumbnail prefix and file
 * kind. A 400 with error "condition/noent" becomes NoEntryException, and other failures become
 * RequestException.
 */
package ru.pelraro.cloud.net.cloudapi.api2.deeplink;

import net.cysalor.CancelChecker;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import json.GsonProvider;

import org.json.JSONObject;

import ru.pelraro.cloud.models.deeplink.DeepLinkContainer;
import ru.pelraro.cloud.models.deeplink.DeepLinkObject;
import ru.pelraro.cloud.models.deeplink.TypeDeepLinkObject;
import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.StringUtils;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLogger;

public class DeepLinkListRequest extends BaseRequest<DeepLinkListRequest.ListResponse> {

    /**
     * Link path. executeInternal2 overwrites it without its leading slash before sending, and the
     * parser passes that rewritten value to prepareObjects, so the request must run before
     * parsing.
     */
    private String path;
    private int limit;
    private int offset;
    private String sort;
    /**
     * 1 sends "asc"; every other value, including 0, sends "desc".
     */
    private int direction;
    private String pin;

    public DeepLinkListRequest(String path, int limit, int offset, String sort, int direction, UserAgentProvider userAgentProvider, String pin) {
        super(userAgentProvider);
        this.path = path;
        this.limit = limit;
        this.offset = offset;
        this.sort = sort;
        this.direction = direction;
        this.pin = pin;
    }


    private ResponseParser<ListResponse> createResponseHandler(final CancelInterface ci) {
        ResponseParser<ListResponse> responseHandler = new BaseResponseParser<ListResponse>() {
            @Override
            public ListResponse parse(int statusCode, Map<String, List<String>> headers, InputStream contentStream) throws Exception {
                CancelChecker.throwIfCancelled(ci);
                CloudLogger.cLogT("", getClass(), true, () -> "[DeepLink] Start parsing deeplinks");
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    CloudLogger.cLogT("", getClass(), true, () -> "[DeepLink] Parsing deeplinks statusCode = HTTP_OK");
                    String out = readStream(contentStream);
                    CloudLogger.cLogT("", getClass(), true, () -> "[DeepLink] Parsing " + out);

                    CancelChecker.throwIfCancelled(ci);
                    ListResponse result;

                    JsonObject jsonObject = new JsonParser().parse(out).getAsJsonObject();
                    // Read from the raw JSON before Gson mapping. It is null when "thumbs" is
                    // missing or not a string.
                    String thumbPrefix = getThumbs(jsonObject);
                    CloudLogger.cLogT("", getClass(), true, () -> "[DeepLink] Parsing before if ");
                    // The branch is chosen on the raw "type" field: directory replies are mapped
                    // as containers, and everything else as a single item.
                    if (isCheckDirectory(jsonObject)) {
                        CloudLogger.cLogT("", getClass(), true, () -> "[DeepLink] Parsing if (isCheckDirectory(jsonObject))");
                        DeepLinkContainer container;
                        try {
                            // A mapping failure is logged and rethrown, so the caller still
                            // receives the exception.
                            container = GsonProvider.fromJson(out, DeepLinkContainer.class);
                        } catch (Exception e) {
                            CloudLogger.cLogT("", getClass(), true, () -> "[DeepLink] Parsing exception " + e);
                            CloudLogger.logDebug("", null, false, () -> e.toString());
                            throw e;
                        }
                        CloudLogger.cLogT("", getClass(), true, () ->"[DeepLink] After gson parsing Parsing if (isCheckDirectory(jsonObject))");
                        // Limit and offset come from the request, not the reply, so the container
                        // records the page that was asked for.
                        container.setLimit(limit);
                        container.setOffset(offset);
                        container.setThumbPrefix(thumbPrefix);
                        prepareObjects(path, container);
                        result = new ListResponse(container);
                        CloudLogger.cLogT("", getClass(), true, () -> "[DeepLink] Parsing if (isCheckDirectory(jsonObject)) end");
                    } else {
                        CloudLogger.cLogT("", getClass(), true, () -> "[DeepLink] Parsing if (isCheckDirectory(jsonObject)) else");
                        // A reply that is not a directory describes one item, and isSingleFile
                        // marks it as such for callers.
                        DeepLinkObject deepLinkObject = GsonProvider.fromJson(out, DeepLinkObject.class);
                        deepLinkObject.isSingleFile = true;
                        DeepLinkContainer container;
                        try {
                            // The same JSON is mapped again as a container to keep any
                            // container-level fields. If mapping gives null, an empty container is
                            // used instead.
                            container = GsonProvider.fromJson(out, DeepLinkContainer.class);
                            if (container == null) {
                                container = new DeepLinkContainer();
                            }
                        }catch (Exception e) {
                            CloudLogger.cLogT("", getClass(), true, () -> "[DeepLink] Parsing exception " + e);
                            CloudLogger.logDebug("", null, false, () -> e.toString());
                            throw e;
                        }
                        // The name is blanked and the contents are forced to this one item: files
                        // becomes 1, the type is copied from the object, and objects holds just
                        // that object, whatever the mapped container had.
                        container.setName("");
                        container.setType(deepLinkObject.getType());
                        container.setOffset(offset);
                        container.setLimit(limit);
                        container.setFiles(1);
                        container.setThumbPrefix(thumbPrefix);
                        container.setObjects(Collections.singletonList(deepLinkObject));
                        // Runs last so it sees the single-item object list and the thumbnail
                        // prefix set above.
                        prepareObjects(path, container);
                        result = new ListResponse(container);
                        CloudLogger.cLogT("", getClass(), true, () -> "[DeepLink] Parsing if (isCheckDirectory(jsonObject)) else end");
                    }
                    CloudLogger.cLogT("", getClass(), true, () -> "[DeepLink] 1543 " + out);
                    result.httpStatusCode = statusCode;
                    CloudLogger.cLogT("", getClass(), true, () -> "[DeepLink] Parsing return response");
                    return result;
                } else {
                    CloudLogger.logDebug("", getClass(), true, () -> "[DeepLink] Start parsing statuscode wrong");
                    String out = readStream(contentStream);
                    CloudLogger.cLogT("", getClass(), true, () -> "[DeepLink] Error body " + out);
                    // Only a 400 body is checked for an error code. Other statuses go straight to
                    // RequestException.
                    if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                        String error = null;
                        try {
                            // Best-effort parse. A body that is not a JSON object leaves error
                            // null and ends in RequestException.
                            JsonObject jsonObject = new JsonParser().parse(out).getAsJsonObject();
                            if (jsonObject.has("error")) {
                                error = jsonObject.get("error").getAsString();
                            }
                        } catch (Exception e) {
                            CloudLogger.logDebug("", null, false, () -> e.toString());
                        }

                        if (error != null) {
                            // Matching ignores case. Codes other than "condition/noent" fall
                            // through to RequestException.
                            switch (error.toLowerCase()) {
                                case "condition/noent": {
                                    throw new NoEntryException("NoEntry", out);
                                }
                            }
                        }
                    }
                    throw new RequestException(out, statusCode, 0);
                }
            }
        };

        responseHandler.executeInternal2(ci);

        return responseHandler;
    }

    /**
     * Fills in fields the server reply lacks. A null container or a null object list is left
     * untouched.
     */
    private void prepareObjects(String path, DeepLinkContainer container) {
        if (container == null || container.getObjects() == null) {
            return;
        }

        // Example: path "public/abc/dir/" gives parent "abc/dir". Only the first "public/" is
        // removed; later occurrences are kept.
        String preparedParent = StringUtils.removeSuffix(path.replaceFirst("public/", ""), "/");

        for (DeepLinkObject object : container.getObjects()) {
            object.setParent(preparedParent);
            // Multiplies the stored time by 1000, so 12 becomes 12000. The 1000L keeps the product
            // in long range.
            object.setTime(object.getTime() * 1000L);
            object.thumbPrefix = container.getThumbPrefix();
            // Directories get the fixed kind 1000, and files get the kind FileUtils.getFileKind
            // derives from the name.
            object.fileMimeType = object.isDirectory() ? 1000 : FileUtils.getFileKind(object.name);
        }
    }


    @Override
    protected ListResponse executeInternal2(CancelInterface ci) throws Exception {
        final Uri uri = Uri.parse(HostUrls.getDefaultM3Url())
                .buildUpon()
                .appendPath("list")
                .build();

        Preferences settings = Preferences.getInstance();
        BodyRequest request = new BodyRequest();
        request.setAuthEnabled(false);
        request.addHeader("User-Agent", userAgentProvider.getUserAgent());
        if (settings.isLoggedIn()) {
            request.addHeader("Authorization", "Bearer " + settings.getAccessToken());
        }

        // The stripped path is also used later when preparing the parsed objects
        path = StringUtils.removePrefix(path, "/");

        // Example: a caller path of "/public/abc/" is sent as "public/abc/".
        JSONObject body = new JSONObject();
        body.put("path", path);
        body.put("limit", limit);
        body.put("offset", offset);
        body.put("sort", sort);
        body.put("direction", direction == 1 ? "asc" : "desc");
        // pin is put exactly as given. org.json's put removes the key when the value is null, so a
        // null pin is simply not sent.
        body.put("pin", pin);

        request.setJsonBody(body);

        return request.execute3(uri.toString(), ci, null, createResponseHandler(ci), TrafficTags.deeplinkTag("list"));
    }

    /**
     * Returns the thumbnail prefix from "thumbs", which is copied to the container and then to
     * every object.
     */
    private String getThumbs(JsonObject jsonObject) {
        JsonPrimitive thumbsPrimitive = jsonObject.getAsJsonPrimitive("thumbs");
        if (thumbsPrimitive != null && thumbsPrimitive.isString()) {
            return thumbsPrimitive.getAsString();
        } else {
            return null;
        }
    }

    /**
     * True only when "type" is a string equal, ignoring case, to the name of TypeDeepLinkObject.d.
     * A missing or non-string type is treated as a single item.
     */
    private boolean isCheckDirectory(JsonObject jsonObject) {
        JsonPrimitive thumbsPrimitive = jsonObject.getAsJsonPrimitive("type");
        return thumbsPrimitive != null && thumbsPrimitive.isString() && thumbsPrimitive.getAsString().equalsIgnoreCase(TypeDeepLinkObject.d.name());
    }

    public static class ListResponse extends BaseResponse {

        /**
         * Container already prepared by prepareObjects, with paging values taken from the request.
         */
        public final DeepLinkContainer container;

        public ListResponse(DeepLinkContainer container) {
            this.container = container;
        }
    }
}
