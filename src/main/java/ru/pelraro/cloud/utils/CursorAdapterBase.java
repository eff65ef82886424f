/*
 * Loads avatars in the background for a cursor-backed list adapter. showImage first looks up the
 * shared BitmapCache by email; on a miss it sets a default image and queues loadImage on a static
 * two-thread pool that every instance shares. loadImage downloads the picture once into the photo
 * directory, scales it to the mask bitmap's size and keeps only the pixels under the mask. It then
 * caches the result and passes it to a callback. As its own callback, the adapter finds the
 * ImageView registered under that email in imageViews and posts the drawable to it through the
 * Handler.
 */
package ru.pelraro.cloud.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.net.cloudapi.FileDownloadRequest;
import ru.pelraro.cloud.ui.views.materialui.BaseCursorAdapter;
import ru.pelraro.cloud.utils.cache.BitmapCache;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class CursorAdapterBase extends BaseCursorAdapter implements DrawableCallback {

    /**
     * Decoded from a resource once per adapter; its width and height fix the size of every avatar,
     * and its alpha decides which pixels survive.
     */
    private final Bitmap placeholderBitmap;
    private Paint bitmapPaint;
    private Paint maskPaint;

    /**
     * Static, so all adapters share two worker threads. The unbounded queue makes extra requests
     * wait instead of being rejected, and because core size equals max size, the 5-second
     * keep-alive never retires these threads.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 5l, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Keyed by email. Weak values let views that are gone be collected, and the synchronized
     * wrapper is needed because onDrawableLoaded reads the map from pool threads.
     */
    protected Map<String, WeakReference<ImageView>> imageViews = Collections.synchronizedMap(new HashMap<String, WeakReference<ImageView>>());
    /**
     * A no-argument Handler binds to the looper of the thread that builds the adapter, so the
     * adapter must be constructed on the thread that owns the views.
     */
    private Handler handler = new Handler();
    protected final Context context;
    protected final UserAgentProvider userAgentProvider;
    private DirsProvider dirsProvider;

    public CursorAdapterBase(final Context context, Cursor cursor, UserAgentProvider userAgentProvider, DirsProvider dirsProvider) {
        super(cursor);
        this.context = context;
        this.userAgentProvider = userAgentProvider;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the destination only where the drawn source is opaque, scaled by its alpha;
        // this is what trims the avatar to the mask shape when the mask is drawn over it.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_abab_mask);
        this.dirsProvider = dirsProvider;
    }

    /**
     * Returns at once. The callback runs on a pool thread and only when the file decodes; any
     * failure, download or decode, is only logged.
     */
    public void loadImage(final String email, final String name, final DrawableCallback callback) {
        Runnable r = new Runnable(){

            @Override
            public void run() {
                try {
                    // The file name depends on the email alone, so a file already on disk is
                    // reused for any name and is never refreshed here.
                    final String subpath = "avf" + email;
                    final File destination = new File(dirsProvider.getPhotoDir(), subpath);
                    // Creates the directory before FileOutputStream tries to create the file
                    // inside it.
                    dirsProvider.getPhotoDir().mkdirs();
                    if (!destination.exists()) {
                        FileDownloadRequest download = new FileDownloadRequest(userAgentProvider);
                        download.setUrl(String.format("https://avatars.example/pic?email=%s&name=%s&width=180&height=180&version=4", URLEncoder.encode(String.valueOf(email), "UTF-8"), URLEncoder.encode(String.valueOf(name), "UTF-8")));
                        // Only one attempt is made per call; a failure leaves no file, so the next
                        // call downloads again.
                        download.setRetryEnabled(false);
                        OutputStream os = new BufferedOutputStream(new FileOutputStream(destination));
                        download.setOutput(os);
                        try {
                            download.execute();
                        } catch (Exception ex) {
                            // Deletes the partial file so a later call does not decode a truncated
                            // image; rethrowing skips decoding and lands in the outer catch.
                            destination.delete();
                            throw ex;
                        } finally {
                            os.close();
                        }
                    }
                    // decodeFile gives null for a file that is not a decodable image, in which
                    // case nothing is cached and the callback is not called.
                    Bitmap largeBitmap = BitmapFactory.decodeFile(destination.getAbsolutePath());
                    if (largeBitmap != null) {
                        // scale the avatar to the mask size and cut it out with the mask
                        Bitmap bitmap = Bitmap.createBitmap(placeholderBitmap.getWidth(), placeholderBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        // Stretches the whole source onto the mask rectangle without keeping the
                        // aspect ratio; for example, a 180x180 download drawn onto a 120x120 mask
                        // is scaled by two thirds on each axis.
                        c.drawBitmap(largeBitmap, new Rect(0, 0, largeBitmap.getWidth(), largeBitmap.getHeight()), new Rect(0, 0, placeholderBitmap.getWidth(), placeholderBitmap.getHeight()), bitmapPaint);
                        largeBitmap.recycle();
                        c.drawBitmap(placeholderBitmap, 0, 0, maskPaint);
                        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        // Cached before the callback, so a later showImage for the same email hits
                        // the cache even if no view takes this drawable.
                        BitmapCache.getInstance().putBitmap(email, bitmap);
                        callback.onDrawableLoaded(email, drawable);
                    }
                } catch(Exception e) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                }
            }
        };
        executor.execute(r);
    }

    /**
     * On a cache hit the bitmap is set synchronously and no load starts. Otherwise the default
     * image stays until onDrawableLoaded replaces it; a null email skips the lookup but still
     * queues a load.
     */
    protected void showImage(String email, String name, ImageView v) {
        if (email != null) {
            Bitmap bitmap = BitmapCache.getInstance().getCachedBitmap(email);
            if (bitmap != null) {
                v.setImageBitmap(bitmap);
                return;
            }
        }
        v.setImageResource(R.drawable.ava);
        loadImage(email, name, this);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, taken from the subclass.
        return getViewType();
    }

    protected abstract int getViewType();

    @Override
    public void onDrawableLoaded(String key, final Drawable drawable) {
        // Only a view registered under this key in imageViews is updated; if there is none, or it
        // was collected, the drawable is dropped, although the bitmap stays cached.
        WeakReference<ImageView> ref = imageViews.get(key);
        if (ref != null) {
            final ImageView v = ref.get();
            if (v != null) {
                // Posted because this runs on a pool thread, while views must be changed on the
                // handler's thread.
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        v.setImageDrawable(drawable);
                    }
                });
            }
        }
    }
}
