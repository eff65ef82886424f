/*
 * Background step of thumbnail loading. It asks the item's ThumbProcessor for a local thumbnail of
 * the given path and size. It then posts the result, which may be null, in a ThumbPostTask to the
 * given looper, so delivery happens on that looper's thread.
 */
package ru.pelraro.cloud.browsers;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;

import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.utils.cache.CacheEntry;

class ThumbLoadTask implements Runnable {
    final String path;
    final ThumbSize size;
    final ThumbnailFileItem item;
    final ContentResolver resolver;
    final Looper looper;

    ThumbLoadTask(ThumbnailFileItem item, ContentResolver resolver, String path, ThumbSize size, Looper looper) {
        this.item = item;
        this.resolver = resolver;
        this.path = path;
        this.size = size;
        this.looper = looper;
    }

    @Override
    public void run() {
        CacheEntry thumb = ThumbnailFileItem.getThumbProcessor(this.item).loadLocalThumb(this.resolver, this.path, this.size);
        Handler handler = new Handler(this.looper);
        handler.post(new ThumbPostTask(this, thumb));
    }

}
