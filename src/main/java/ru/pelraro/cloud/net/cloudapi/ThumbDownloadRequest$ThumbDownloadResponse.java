/*
 * Response carrying a thumbnail's cache state and its file size as public mutable fields.
 */
package ru.pelraro.cloud.net.cloudapi;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.utils.cache.BitmapState;

public class ThumbDownloadRequest$ThumbDownloadResponse extends BaseResponse
{
    public BitmapState thumbState;
    public long thumbFileSize;
}
