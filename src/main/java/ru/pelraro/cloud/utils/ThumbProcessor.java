/*
 * Builds Fresco ImageRequests and URIs for thumbnails on the thumbnail host, and loads thumbnails
 * as CacheEntry objects from the device media store or from Fresco's disk cache. A URI is
 * addressed by file id (sha1 or node id), by file path, or by node id inside a formatted URL. Most
 * carry a size segment, the gl cache-list value, an rt timestamp, a requestType and the common
 * header values as query parameters. loadThumb links the parts: it rebuilds a file's request,
 * looks it up in the main disk cache, parses a hit with readThumbFile and otherwise hands the file
 * to CloudServiceHelper. Every request is built through the ImageLoaderFacade fetched from the
 * provider at call time.
 */
package ru.pelraro.cloud.utils;

import imageloader.facade.ImageLoaderFacade;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;


import postprocessors.ThumbPostprocessor;

import http.wrapper.CommonHeadersProvider;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;


import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import app.imageloader2.BitmapInput;

import ru.pelraro.cloud.library.cache.fresco.CacheListChoice;
import ru.pelraro.cloud.lmdb.GalleryLayer;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.fileid.FileNodeId;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.utils.cache.BitmapCache;
import ru.pelraro.cloud.utils.cache.BitmapState;
import ru.pelraro.cloud.utils.cache.CacheEntry;
import ru.pelraro.cloud.utils.cache.CacheKey;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.TimedThumbLoadingListener;

import team.vk.cloud.core.arch.provider.Provider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ThumbProcessor {
    private final Provider<ImageLoaderFacade> p;

    public ThumbProcessor(Provider<ImageLoaderFacade> thumbProvider) {
        p = thumbProvider;
        // requestOptions is static, so each construction replaces the postprocessor shared by all
        // instances; it is null until the first ThumbProcessor exists, and only requests built
        // with includeOptions true use it.
        requestOptions = new ThumbPostprocessor(25);
    }

    private static ThumbPostprocessor requestOptions;

    /** The placeholder host of thumbnail URLs; ThumbAuthInterceptor puts the dispatcher's thumbnail host in its place. */
    public static String thumbHost = "previews.example";

    /**
     * Built once at class load from the value thumbHost has then; assigning thumbHost later
     * changes neither baseUri nor the three URL formats.
     */
    private static Uri baseUri = Uri.parse("https://" + thumbHost);
    private static final String fileUrlFormat = CloudFileSystemObject.joinPath("https://" + thumbHost, "/%s/%s.%s?gl=%s&rt=%d");
    /**
     * Filled by String.format in order: size, node id, id query value, rt millis; pathUrlFormat
     * below has no id query and takes size, node id, rt.
     */
    private static final String nodeIdUrlFormat = CloudFileSystemObject.joinPath("https://" + thumbHost, "/%s/%s?id=%s&rt=%d");
    private static final String pathUrlFormat = CloudFileSystemObject.joinPath("https://" + thumbHost, "/%s/%s?rt=%d");

    /**
     * Looks only in the main disk cache, never the network; the request is rebuilt with the DAYS
     * list and no postprocessor, and the encoded cache key comes from it. Returns null on a miss,
     * and the listener hears of success only on a hit.
     */
    private FileBinaryResource findInCache(String pathToFile, FileId fileId, boolean isVideo, ThumbSize thumbSize, ThumbRequestSource source) {
        ImageRequest request = buildRequest(pathToFile, fileId, thumbSize, CacheListChoice.DAYS, isVideo);

        TimedThumbLoadingListener listener = new TimedThumbLoadingListener(true,
                source.getOrigin(), request.getSourceUri().toString());
        com.facebook.cache.common.CacheKey cacheKey = p.get().getImageCache().getEncodedCacheKey(request, null);
        BinaryResource resource = ((com.facebook.imagepipeline.core.DiskCachesStore) p.get().getPipelineConfig().getDiskCachesStoreSupplier().get()).getMainFileCache().getResource(cacheKey);
        if (resource != null) {
            listener.onSuccess(ThumbLoadingListener.Origin.CACHE);
        }
        return (FileBinaryResource) resource;
    }

    private enum RequestThumbType {
        sha1, node_id, path
    }

    private ImageRequest buildNodeRequest(String pathUrl, String nodeId,
                                          com.facebook.imagepipeline.request.Postprocessor imageRequestOptions) {
        // The size is fixed to ms4; a non-empty pathUrl goes into the id query parameter, while
        // null or empty uses only the node id path and rt.
        String url = !TextUtils.isEmpty(pathUrl) ?
                String.format(nodeIdUrlFormat, ThumbSize.ms4.toString(), nodeId, pathUrl, System.currentTimeMillis()) :
                String.format(pathUrlFormat, ThumbSize.ms4.toString(), nodeId, System.currentTimeMillis());
        Uri.Builder builder = appendCommonParams(Uri.parse(url).buildUpon().appendQueryParameter("iThumb", "true").appendQueryParameter("requestType", RequestThumbType.node_id.name()));
        return p.get().newRequest(builder.build())
                .setPostprocessor(imageRequestOptions).build();

    }

    /**
     * Appends every common header as a query parameter to the given builder and returns that same
     * builder, in the map's key order.
     */
    private Uri.Builder appendCommonParams(Uri.Builder builder) {
        Map<String, String> commonParams = CommonHeadersProvider.INSTANCE.headers();
        for (String key : commonParams.keySet()) {
            builder.appendQueryParameter(key, commonParams.get(key));
        }
        return builder;
    }

    private ImageRequestBuilder createRequestBuilder(Uri uri, boolean includeOptions) {
        ImageRequestBuilder builder = p.get().newRequest(uri);
        if (includeOptions) {
            builder.setPostprocessor(requestOptions);
        }
        return builder;
    }

    public ImageRequest buildPathRequest(String pathToFile, ThumbSize thumbSize,
                                         CacheListChoice cacheChoice, boolean isVideo) {
        Uri uri = buildPathUri(pathToFile, thumbSize, cacheChoice, isVideo);
        return p.get().newRequest(uri).build();
    }

    /**
     * A 6-byte file is a marker: a first line of IGNORE yields an IGNORED entry, anything else
     * BROKEN, both without a bitmap. Other lengths are decoded as an image, and a failed decode
     * returns null, which callers must tell apart from both marker states. IO errors propagate to
     * the caller.
     */
    public CacheEntry readThumbFile(Context context, File file) throws IOException {
        CacheEntry cacheEntry = null;
        if (file.length() == 6) {
            CloudLoggerForJ.cLogT(ThumbProcessor.class.getName(), () -> ("processThumb: length is " + 6 + " bytes"));
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            try {
                // A 6-byte file holds a text marker instead of image data
                String line = br.readLine();
                if ("IGNORE".equals(line)) {
                    CloudLoggerForJ.cLogT(ThumbProcessor.class.getName(), () -> ("This is ignored file!"));
                    CloudLoggerForJ.cLogT(ThumbProcessor.class.getName(), () -> ("processThumb: return parsed IGNORED"));
                    return new CacheEntry(null, BitmapState.IGNORED);
                } else {
                    CloudLoggerForJ.cLogT(ThumbProcessor.class.getName(), () -> ("This is corrupted file!"));
                    CloudLoggerForJ.cLogT(ThumbProcessor.class.getName(), () -> ("processThumb: return parsed BROKEN"));
                    return new CacheEntry(null, BitmapState.BROKEN);
                }
            } finally {
                br.close();
            }
        } else {
            try (InputStream in = FileUtils.openFileStream(context, file)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, null);
                if (bitmap != null) {
                    cacheEntry = new CacheEntry(bitmap);
                }
            }
            return cacheEntry;
        }
    }

    public ImageRequest buildRequest(String pathToFile, FileId fileId, ThumbSize thumbSize,
                                     CacheListChoice cacheChoice, boolean isVideo) {
        return buildRequestForSize(pathToFile, fileId, thumbSize, cacheChoice, isVideo, false);
    }

    public ImageRequest buildRequestForSize(String pathToFile, FileId fileId, ThumbSize thumbSize,
                                            CacheListChoice cacheChoice, boolean isVideo, boolean includeOptions) {
        ImageRequest request;
        // Only xm0 and xm1 are addressed by path, so pathToFile is ignored for every other size
        // and fileId is ignored for these two.
        if (thumbSize.equals(ThumbSize.xm0) || thumbSize.equals(ThumbSize.xm1)) {
            request = buildPathRequestWithOptions(pathToFile, thumbSize, cacheChoice, isVideo, includeOptions);
        } else {
            request = buildFileRequestWithOptions(fileId, thumbSize, cacheChoice, isVideo, includeOptions);
        }
        return request;
    }

    public ImageRequest buildRequestForDimensions(int width, int height, FileId fileId, CacheListChoice cacheChoice, boolean isVideo) {
        ThumbSize thumbSize = pickSize(width, height);
        return buildFileRequest(fileId, thumbSize, cacheChoice, isVideo);
    }

    public ImageRequest buildRequestForLayer(int width, int height, FileId fileId, GalleryLayer layer, boolean isVideo) {
        return buildRequestForDimensions(width, height, fileId, toCacheChoice(layer), isVideo);
    }

    public ImageRequest buildDefaultRequest(String pathToFile, CacheListChoice cacheChoice, boolean isVideo) {
        return buildSizedRequest(pathToFile, ThumbSize.xm1, cacheChoice, isVideo);
    }

    public ImageRequest buildSizedRequest(String pathToFile, ThumbSize size, CacheListChoice cacheChoice, boolean isVideo) {
        return buildPathRequestWithOptions(pathToFile, size, cacheChoice, isVideo, false);
    }

    public ImageRequest buildPathRequestWithOptions(String pathToFile, ThumbSize thumbSize,
                                                    CacheListChoice cacheChoice, boolean isVideo, boolean includeOptions) {
        Uri uri = buildPathUri(pathToFile, thumbSize, cacheChoice, isVideo);

        return createRequestBuilder(uri, includeOptions).build();
    }

    public ImageRequest buildBuilderRequest(String pathToFile, ThumbSize thumbSize,
                                            CacheListChoice cacheChoice, boolean isVideo) {
        Uri uri = buildPathUri(pathToFile, thumbSize, cacheChoice, isVideo);
        ImageRequestBuilder builder = p.get().newRequest(uri);
        new ImageDecodeOptionsBuilder<>();
        return builder.build();
    }

    public ImageRequest buildRequestWithOptions(String thumbPath, com.facebook.imagepipeline.request.Postprocessor imageRequestOptions) {
        return buildNodeRequest(null, thumbPath, imageRequestOptions);
    }

    public ImageRequest buildThumbRequest(String fileId, String pathUrl, com.facebook.imagepipeline.request.Postprocessor imageRequestOptions) {
        return buildNodeRequest(fileId, pathUrl, imageRequestOptions);
    }

    /**
     * Percent-decodes the string before parsing it and asks for a 400x400 square resize.
     */
    public ImageRequest buildDecodedRequest(String pathToFile) {
        return p.get().newRequest(Uri.parse(Uri.decode(pathToFile))).setImageDecodeOptions(ImageDecodeOptions.defaults()).setResizeOptions(ResizeOptions.forSquareSize(400)).build();
    }

    public ImageRequest buildResizedRequest(Uri uriPath, final int requestWidth, final int requestHeight) {
        return p.get().newRequest(uriPath).setResizeOptions(ResizeOptions.forDimensions(requestWidth, requestHeight)).setImageDecodeOptions(ImageDecodeOptions.defaults()).build();
    }

    public ImageRequest[] buildRequestsForDimensions(
            int width, int height, FileId fileId, CacheListChoice cacheChoice) {
        return buildRequestsForDimensionsFlagged(width, height, fileId, cacheChoice, false);
    }

    public ImageRequest[] buildRequestsForDimensionsFlagged(
            int width, int height, FileId fileId, CacheListChoice cacheChoice, boolean isVideo) {
        // Example: 100x60 picks ms1, so a 3-slot array is made in that case and filled as [ms1,
        // ms2, ms4]; ms0 gives four slots, ms4 one. Slots are indexed from the array end, so ms4
        // always lands last whichever case allocated.
        ImageRequest[] requests = null;
        ThumbSize thumbSize = pickSize(width, height);
        // Falls through: the picked size and every larger size get a request, smallest first
        switch (thumbSize) {
            case ms0:
                requests = new ImageRequest[4];
                requests[0] = buildFileRequest(
                        fileId, ThumbSize.ms0, cacheChoice, isVideo);
            case ms1:
                if (requests == null) requests = new ImageRequest[3];
                requests[requests.length - 3] = buildFileRequest(
                        fileId, ThumbSize.ms1, cacheChoice, isVideo);
            case ms2:
                if (requests == null) requests = new ImageRequest[2];
                requests[requests.length - 2] = buildFileRequest(
                        fileId, ThumbSize.ms2, cacheChoice, isVideo);
            case ms4:
                if (requests == null) requests = new ImageRequest[1];
                requests[requests.length - 1] = buildFileRequest(
                        fileId, ThumbSize.ms4, cacheChoice, isVideo);
                return requests;
            default:
                return null;
        }
    }

    public ImageRequest[] buildRequestsForLayer(
            int width, int height, FileId fileId, GalleryLayer layer) {
        return buildRequestsForDimensions(width, height, fileId, toCacheChoice(layer));
    }

    public ImageRequest[] buildAllSizeRequests(FileId fileId, CacheListChoice cacheChoice, boolean isVideo) {
        return new ImageRequest[] {
                buildFileRequest(fileId, ThumbSize.ms0, cacheChoice, isVideo),
                buildFileRequest(fileId, ThumbSize.ms1, cacheChoice, isVideo),
                buildFileRequest(fileId, ThumbSize.ms2, cacheChoice, isVideo),
                buildFileRequest(fileId, ThumbSize.ms4, cacheChoice, isVideo),
        };
    }

    /**
     * Uses the larger side: 100x60 gives 100 and ms1, 200x240 gives ms2, 300x10 gives ms4. Zero on
     * both sides means no size and picks ms4; negative inputs land in ms0.
     */
    public ThumbSize pickSize(int width, int height) {
        int requestSize = Math.max(width, height);
        if (0 == requestSize)      return ThumbSize.ms4;
        if (requestSize <= 80)  return ThumbSize.ms0;
        if (requestSize <= 150) return ThumbSize.ms1;
        if (requestSize <= 240) return ThumbSize.ms2;
        return ThumbSize.ms4;
    }

    /**
     * Tries the in-memory BitmapCache, then a MediaStore row whose data column matches (external
     * volume, then internal) and its system thumbnail, and last decodes the file itself. Results
     * are cropped square and cached under (localPath, thumbSize).
     */
    public CacheEntry loadLocalThumb(ContentResolver contentResolver, final String localPath, ThumbSize thumbSize) {
        CacheEntry cacheEntry;
        try {
            cacheEntry = BitmapCache.getInstance().getEntry(new CacheKey(localPath, thumbSize));
            if (cacheEntry != null) {
                return cacheEntry;
            }

            Uri internalUri = null;
            Uri filesUri = null;

            Cursor c;

            String[] proj = {BaseColumns._ID};

            String nativePath = localPath;
            if (localPath.startsWith("file")) {
                nativePath = Uri.decode(localPath.substring(7));
            }

            String mimeType = FileUtils.getMimeType(localPath);
            if (mimeType.startsWith("video")) {
                internalUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
                filesUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                internalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                filesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }

            // The path is the LIKE argument and only the _ID column is fetched.
            c = contentResolver.query(filesUri, proj, MediaStore.Files.FileColumns.DATA + " LIKE ?", new String[] { nativePath }, null);
            if (!c.moveToFirst()) {
                // теперь поищем во внутреннем хранилище
                c.close();
                c = contentResolver.query(internalUri, proj, MediaStore.Files.FileColumns.DATA + " LIKE ?", new String[]{nativePath}, null);
                if (!c.moveToFirst()) {
                    c.close();
                    // Not in either media table, so the file is decoded directly: the first pass
                    // reads only the bounds.
                    try {
                        final String decodePath = nativePath;
                        CloudLoggerForJ.cLogT(ThumbProcessor.class.getName(), () -> ("getBitmapInfo: try to decode file: " + decodePath));
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapInput bitmapInput = new BitmapInput(nativePath);
                        bitmapInput.decode(options);

                        CloudLoggerForJ.cLogT(ThumbProcessor.class.getName(), () -> ("Picture size: " + options.outWidth + "x" + options.outHeight));

                        // Example: 4000x3000 gives max(10, 7) = 10; images no larger than 800 on
                        // either side are decoded at full size.
                        if ((options.outWidth > 800) || (options.outHeight > 800)) {
                            options.inSampleSize = Math.max(options.outWidth / 400, options.outHeight / 400);
                        }

                        options.inJustDecodeBounds = false;
                        Bitmap b = bitmapInput.decode(options);
                        if (b != null) {
                            cacheEntry = new CacheEntry(BitmapUtils2.cropToSquare(b));
                            BitmapCache.getInstance().putEntry(new CacheKey(localPath, thumbSize), cacheEntry);
                            return cacheEntry;
                        }
                    } catch (Exception e) {
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> (e.toString()));
                    }
                    // A failed direct decode returns null rather than a BROKEN entry, and nothing
                    // is cached.
                    return null;
                }
            }

            // Reached only with c on the first row of whichever query matched.
            long mediaId = c.getLong(c.getColumnIndex(BaseColumns._ID));
            c.close();

            Bitmap b = null;

            if (mimeType.startsWith("video")) {
                b = BitmapUtils2.getVideoThumbnail(contentResolver, mediaId, null);
            } else {
                b = BitmapUtils2.getImageThumbnail(contentResolver, mediaId, null);
            }

            if (b != null) {
                b = BitmapUtils2.cropToSquare(b);
            }

            // Cached even when no system thumbnail came back, so later calls get this bitmap-less
            // entry from BitmapCache without querying again.
            cacheEntry = new CacheEntry(b);

            BitmapCache.getInstance().putEntry(new CacheKey(localPath, thumbSize), cacheEntry);

            return cacheEntry;
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> (e.toString()));
        }

        // Any exception above, including one from the cache lookup or a query, ends here as an
        // uncached BROKEN entry.
        return new CacheEntry(null, BitmapState.BROKEN);
    }

    public CacheEntry loadThumb(Context context, final String localPath, FileId fileId, long size,
                                ThumbSize thumbSize, Object network, ThumbRequestSource source) {

        // Files of 20 bytes or less get no thumbnail: no cache lookup and no download.
        if (size <= 20) {
            return null;
        }

        try {
            String mimeType = FileUtils.getMimeType(localPath);

            // Whether the file is a video is judged only from the mime type of localPath.
            FileBinaryResource file = findInCache(localPath, fileId, mimeType.startsWith("video"), thumbSize,
                    source);
            if ((file != null) && (file.getFile().exists())) {
                return readThumbFile(context, file.getFile());
            } else {
                // On a miss the file is passed to CloudServiceHelper.downloadThumbWithPayload, and
                // the method still returns null.
                CloudServiceHelper.downloadThumbWithPayload(localPath, fileId, size, thumbSize, network);
            }
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> (e.toString()));
        }
        return null;
    }

    public CacheEntry loadThumbDefault(Context context, final String localPath, FileId fileId, long size,
                                ThumbSize thumbSize, ThumbRequestSource source) {
        return loadThumb(context, localPath, fileId, size, thumbSize, null, source);
    }

    /**
     * MONTH and YEAR get their own lists; every other layer, including null, maps to DAYS.
     */
    public CacheListChoice toCacheChoice(GalleryLayer layer) {
        if (layer == GalleryLayer.MONTH) {
            return CacheListChoice.MONTH;
        }
        if (layer == GalleryLayer.YEAR) {
            return CacheListChoice.YEAR;
        }
        return CacheListChoice.DAYS;
    }

    /**
     * Example: size ms1, id abc, extension png gives /ms1/abc.png with gl, rt and
     * requestType=sha1, then the common parameters.
     */
    public Uri buildSha1Uri(FileId fileId, String extension, ThumbSize thumbSize, CacheListChoice cacheChoice) {
       Uri uri = baseUri.buildUpon().appendPath(thumbSize.toString()).appendPath(fileId.getId() + "." + extension)
                .appendQueryParameter("gl", cacheChoice.toString())
                .appendQueryParameter("rt", String.valueOf(System.currentTimeMillis()))
                .appendQueryParameter("requestType", RequestThumbType.sha1.name())
                .build();
        uri = appendCommonParams(uri.buildUpon()).build();
        return uri;
    }

    public Uri buildThumbUri(FileId fileId, ThumbSize thumbSize, CacheListChoice cacheChoice, boolean isVideo) {
        // Videos get the size segment prefixed with v, such as vms2, and the name is always
        // id.jpg. A FileNodeId adds iThumb=true and requestType node_id; any other FileId is sent
        // as sha1.
        Uri.Builder builder = baseUri.buildUpon().appendPath(isVideo ? "v" + thumbSize.toString() : thumbSize.toString()).appendPath(fileId.getId() + ".jpg")
                .appendQueryParameter("gl", cacheChoice.toString())
                .appendQueryParameter("rt", String.valueOf(System.currentTimeMillis()));
        if(fileId instanceof FileNodeId){
            builder.appendQueryParameter("iThumb", "true")
                    .appendQueryParameter("requestType", RequestThumbType.node_id.name());
        } else {
            builder.appendQueryParameter("requestType", RequestThumbType.sha1.name());
        }
        Uri uri = builder.build();
        uri = appendCommonParams(uri.buildUpon()).build();
        return uri;
    }

    public ImageRequest buildUriRequest(Uri uri, int width, int height){
        return p.get().newRequest(uri).setResizeOptions(ResizeOptions.forDimensions(width, height)).build();
    }

    public ImageRequest buildUrlRequest(String url) {
        return buildUrlRequestWithOptions(url, false);
    }

    public ImageRequest buildUrlRequestWithOptions(String url, boolean includeOptions) {
        ImageRequestBuilder builder = p.get().newRequest(Uri.parse(url));
        if (includeOptions) {
            builder.setPostprocessor(requestOptions);
        }
        return builder.build();
    }

    public ImageRequest buildFileRequest(FileId fileId, ThumbSize thumbSize, CacheListChoice cacheChoice, boolean isVideo) {
        return buildFileRequestWithOptions(fileId, thumbSize, cacheChoice, isVideo, false);
    }

    public ImageRequest buildFileRequestWithOptions(FileId fileId, ThumbSize thumbSize, CacheListChoice cacheChoice, boolean isVideo, boolean includeOptions) {
        Uri uri = buildThumbUri(fileId, thumbSize, cacheChoice, isVideo);
        return createRequestBuilder(uri, includeOptions).build();
    }

    /**
     * The thumbHost parameter hides the static field and must carry its own scheme. relPathToFile
     * is appended pre-encoded, so its slashes stay separators. The URI gets auth_required=BASE and
     * no requestType or common parameters.
     */
    public Uri buildUriWithPath(String thumbHost, String relPathToFile, FileId fileId, ThumbSize thumbSize,
                                CacheListChoice cacheChoice) {
        Uri uri = Uri.parse(thumbHost).buildUpon().appendPath(thumbSize.toString()).appendEncodedPath(relPathToFile)
                .appendPath(fileId.getId())
                .appendQueryParameter("gl", cacheChoice.toString())
                .appendQueryParameter("rt", String.valueOf(System.currentTimeMillis()))
                .appendQueryParameter("auth_required", "BASE")
                .build();
        return uri;
    }

    public Uri buildPathUri(String pathToFile, ThumbSize thumbSize, CacheListChoice cacheChoice, boolean isVideo) {
        // Size and path are joined into one string that appendPath encodes as a single segment, so
        // slashes become %2F: xm1 with /a/b.jpg gives xm1%2Fa%2Fb.jpg.
        String path = (isVideo ? "v" + thumbSize.toString() : thumbSize.toString()) + pathToFile;
        Uri uri = appendCommonParams(baseUri.buildUpon().appendPath(path).appendQueryParameter("gl", cacheChoice.toString())
                .appendQueryParameter("rt", String.valueOf(System.currentTimeMillis()))
                .appendQueryParameter("requestType", RequestThumbType.path.name())).build();
        return uri;
    }
}
