/*
 * Response holding a downloaded image as a BitmapDrawable, together with the headers it came with.
 */
package ru.pelraro.cloud.net.cloudapi;

import android.graphics.drawable.BitmapDrawable;

import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public class DrawableDownloadRequest$DrawableDownloadResponse extends BaseResponse {

        public BitmapDrawable image;

        public Map<String, List<String>> headers;

    }
