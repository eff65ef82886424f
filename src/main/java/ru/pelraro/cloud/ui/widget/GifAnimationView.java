/*
 * Plays an animated GIF decoded into an android.graphics.Movie, scaled to fit the view and
 * centred. setMovieFromUri decodes the file, and updateScale, also run from onSizeChanged, derives
 * scale and offsets. onDraw picks the frame from elapsed time and invalidates itself, so drawing
 * repeats every frame. A weakly held draw callback is told once, after the first frame.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import ru.pelraro.cloud.imageviewer.utils.DrawCallback;
import ru.pelraro.cloud.utils.FileUtils;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class GifAnimationView extends View {

    private Movie movie;
    private long startTime;
    private WeakReference<DrawCallback> drawCallback;
    private Paint paint;
    private float offsetX = 0;
    private float offsetY = 0;
    private float scale = 1;
    private boolean callbackNotified = false;
    private int movieDuration;

    public GifAnimationView(Context context) {
        super(context);
        init();
    }

    public GifAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public boolean hasMovie() {
        return movie != null;
    }


    /**
     * Fit-inside scale; offsets are in movie units because they are applied after canvas.scale.
     * Example: view 1080×1920, movie 540×540 gives scale 2, offsetX 0, offsetY (960 − 540) / 2 =
     * 210, which is 420 px on screen. A zero movie dimension falls back to the view's, and nothing
     * changes while no movie is set.
     */
    public void updateScale(float vWidth, float vHeight) {
        if (movie != null) {
            movieDuration = movie.duration();
            float movieWidth = movie.width() == 0 ? vWidth : movie.width();
            float movieHeight = movie.height() == 0 ? vHeight : movie.height();
            scale = Math.min(vWidth / movieWidth, vHeight / movieHeight);
            offsetX = ((vWidth / scale) - movieWidth) / 2;
            offsetY = ((vHeight / scale) - movieHeight) / 2;
        }
    }

    /**
     * Requires a decoded movie; there is no null check.
     */
    public int getMovieHeight() {
        return movie.height();
    }

    public int getMovieWidth() {
        return movie.width();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
        } else {
            canvas.save();
            long now = SystemClock.uptimeMillis();
            // The first drawn frame anchors the clock at elapsed 0.
            if (startTime == 0) {
                startTime = now;
            }
            // A zero duration becomes 1 s so the modulo below never divides by zero.
            if (movieDuration == 0) {
                movieDuration = 1000;
            }
            // Example: duration 1500 ms and 4000 ms elapsed shows the frame at 1000 ms.
            int relTime = (int) ((now - startTime) % movieDuration);
            movie.setTime(relTime);
            canvas.scale(scale, scale);
            movie.draw(canvas, offsetX, offsetY, paint);
            canvas.restore();
            invalidate();
            // callbackNotified is never reset, so the callback fires at most once per view.
            if (drawCallback != null && !callbackNotified) {
                callbackNotified = true;
                DrawCallback callback = drawCallback.get();
                if (callback != null) {
                    callback.notifyDone();
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateScale(w, h);
    }

    public void setMovieFromUri(String uri) {
        InputStream stream = null;
        try {
            File file = new File(uri);
            stream = new BufferedInputStream(FileUtils.openFileStream(getContext(), file));
            // Marking the whole file length lets the decoder reset the stream to its start. On
            // IOException the error is logged and the previous movie stays; the stream is closed
            // and the view redrawn either way.
            stream.mark((int) file.length());
            movie = Movie.decodeStream(stream);
            updateScale(getWidth(), getHeight());
        } catch (IOException e) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        } finally {
                FileUtils.closeQuietly(stream);
        }
        invalidate();
    }

    public void setOnDrawCallback(DrawCallback callback) {
        // Held weakly, so this view does not keep the callback alive.
        this.drawCallback = new WeakReference<>(callback);
    }
}
