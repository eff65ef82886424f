/*
 * Draws a 1080-pixel-wide share image of visited countries: a grid of round flag thumbnails, a
 * large percentage line, a summary line and a logo. render is the public entry point. It sizes the
 * bitmap from the country count, then calls the draw helpers top to bottom, giving later helpers y
 * positions derived from earlier results. The three Paint objects are shared by all helpers. Text
 * size, color and shader set by one helper carry over into the next draw, so helpers that draw
 * text set its size first.
 */
package app.sharemap;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableKt;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.geo.VisitedCountry;
import ru.pelraro.cloud.models.geo.VisitedCountryContainer;
import ru.pelraro.cloud.models.uri.MetaUri;
import ru.pelraro.cloud.models.uri.OtherFileThumbUrl;
import ru.pelraro.cloud.ui.album.share_map.PercentUtils;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

import vk.team.cloud.logger.facade.CloudLogger;

import java.util.Locale;

public class VisitedCountryMapRenderer {
    private Application application;
    private ThumbBind thumbBind;

    private TextPaint textPaint;
    private Paint strokePaint;
    /**
     * Holds either a flag shader or a solid color between draws. drawFlagCircle installs a shader
     * and drawOverflowPlaceholder clears it.
     */
    private Paint fillPaint;

    public VisitedCountryMapRenderer(Application application, ThumbBind thumbBind) {
        this.application = application;
        this.thumbBind = thumbBind;

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(resolveColor(R.color.geo_map_preview_empty));
        strokePaint.setStrokeWidth(4);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(10);
        textPaint.setColor(resolveColor(android.R.color.white));
        textPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Converts position plus size into RectF edges; for example (110, 90, 90, 90) gives left 110,
     * top 90, right 200, bottom 180.
     */
    private RectF makeRect(int x, int y, int w, int h) {
        return new RectF(x, y, x + w, y + h);
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawColor(resolveColor(R.color.background_primary));
    }

    /**
     * Joins the year count, country count and photo count with bullet separators. The text is laid
     * out 860 pixels wide starting at x 110, so the margin is 110 on both sides of the 1080-wide
     * image and longer text wraps onto further lines.
     */
    private void drawYearsLine(Canvas canvas, int y, VisitedCountryContainer visitedCountryContainer) {
            String text = visitedCountryContainer.getCountYears() + " "
                    + application.getResources().getQuantityString(R.plurals.years, visitedCountryContainer.getCountYears())
                    + " \u2219 " + application.getResources()
                    .getQuantityString(R.plurals.count_visited_countr,
                            visitedCountryContainer.getCountVisitedCountry(),
                            visitedCountryContainer.getCountVisitedCountry())
                    + " \u2219 " + application.getResources()
                    .getString(R.string.count_photos, visitedCountryContainer.getCountPhotos());

        textPaint.setTextSize(40f);
        final StaticLayout titleLayout = new StaticLayout(text,
                textPaint,
                860,
                Layout.Alignment.ALIGN_NORMAL,
                1,
                0,
                false);

        // StaticLayout draws at the canvas origin, so the canvas is shifted to the target point
        // and then restored, which keeps later draws in their own coordinates.
        canvas.save();
        canvas.translate(110, y);
        titleLayout.draw(canvas);
        canvas.restore();
    }


    /**
     * Fills the circle inscribed in rect with the country's flag. Any exception from fetching or
     * cropping propagates to drawCountryGrid, which skips that country.
     */
    private void drawFlagCircle(Canvas canvas, RectF rect, String code) throws Exception {
        Path path = new Path();
        path.addOval(rect, Path.Direction.CW);

        MetaUri flagFileUrl = OtherFileThumbUrl.fromString(application.getResources().getString(R.string.static_country_flag_url, code.toLowerCase(Locale.ROOT)));

        Bitmap sourceBitmap = thumbBind.fetchBitmap(flagFileUrl, 90, 90, ThumbRequestSource.GEO_MAP);

        // Center-crops and scales the fetched bitmap to the rect size, which is 90x90 in the grid.
        Bitmap croppedBitmap = extractThumbnail(sourceBitmap, (int) rect.width(), (int) rect.height());

        Shader shader = new BitmapShader(croppedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shader coordinates are canvas coordinates. Without this translation the bitmap would
        // start at the canvas origin, and the circle would show clamped edge pixels instead of the
        // flag.
        Matrix shaderMatrix = new Matrix();
        shaderMatrix.setTranslate(rect.left, rect.top);
        shader.setLocalMatrix(shaderMatrix);

        fillPaint.setShader(shader);
        canvas.drawPath(path, fillPaint);
    }

    /**
     * Draws the filled "+" circle that follows the flags when fewer than 24 countries are visited.
     * The paint color is restored afterwards, but the shader is left null.
     */
    private void drawOverflowPlaceholder(Canvas canvas, RectF rect) {
        int backup = fillPaint.getColor();
        Path path = new Path();
        path.addOval(rect, Path.Direction.CW);
        fillPaint.setColor(resolveColor(R.color.background_tertiary));
        // Without clearing it, the previous flag's shader would paint this circle instead of the
        // solid color.
        fillPaint.setShader(null);
        canvas.drawPath(path, fillPaint);
        textPaint.setTextSize(40);
        StaticLayout layout = new StaticLayout("+",
                textPaint,
                90,
                Layout.Alignment.ALIGN_CENTER,
                1,
                0,
                false);

        canvas.save();
        canvas.translate(rect.left, rect.top + 22);
        layout.draw(canvas);
        canvas.restore();
        fillPaint.setColor(backup);
    }

    /**
     * Outlines the last grid slot and writes "+N" in it. drawCountryGrid passes size - 23, so 30
     * countries give 23 flags and "+7".
     */
    private void drawCountBadge(Canvas canvas, RectF rect, int restCount) {
        Path path = new Path();
        path.addOval(rect, Path.Direction.CW);
        canvas.drawPath(path, strokePaint);
        textPaint.setTextSize(32);

        StaticLayout layout = new StaticLayout(
                "+" + restCount,
                textPaint,
                90,
                Layout.Alignment.ALIGN_CENTER,
                1,
                0,
                false);

        canvas.save();
        canvas.translate(rect.left, rect.top + 29);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Lays out at most 24 circles of 90 pixels in rows of six. Columns are 154 pixels apart
     * starting at x 110; rows are 90 + yPadding apart starting at y 90. Returns the x after the
     * last slot and the bottom edge of the last row.
     */
    private Point drawCountryGrid(Canvas canvas, VisitedCountryContainer visitedCountryContainer, int yPadding) {
        int startPaddingX = 110;
        int startPaddingY = 90;

        // With fewer than 24 countries, one extra slot holds the "+" placeholder: 5 countries give
        // 6 slots, and 0 countries give a lone placeholder. Exactly 24 gives 24 flags and no
        // placeholder. More than 24 gives 23 flags plus a count badge.
        int size = visitedCountryContainer.getCountVisitedCountry();
        boolean hasOverflow = size - 24 > 0;
        int visibility = size - 24 < 0 ? size + 1 : size;

        RectF rectF;

        int xPadding = startPaddingX;
        int yPadding2 = startPaddingY;
        for (int i = 0; i < visibility && i < 24; i++) {
            // Every sixth slot starts a new row: x returns to 110 and y grows by 90 + yPadding,
            // which is 140 when render passes 50.
            if (i > 0 && i % 6 == 0) {
                xPadding = startPaddingX;
                yPadding2 += 90 + yPadding;
            }

            rectF = makeRect(xPadding, yPadding2, 90, 90);

            if (i == 23 && hasOverflow) {
                drawCountBadge(canvas, rectF, size - 23);
            } else if (i == visibility - 1 && size - 24 < 0) {
                drawOverflowPlaceholder(canvas, rectF);
            } else {
                try {
                    VisitedCountry visitedCountry = visitedCountryContainer.getVisitedCountries().get(i);
                    drawFlagCircle(canvas, rectF, visitedCountry.getCode());
                } catch (Exception ignore) {
                    // a flag that fails to draw leaves no gap: the next one takes its place
                    continue;
                }
            }

            xPadding += 154;
        }

        // y + 90 is the bottom edge of the last row: 180 for one row, and 90 + 3 * 140 + 90 = 600
        // for four rows with yPadding 50.
        return new Point(xPadding, yPadding2 + 90);
    }

    /**
     * Scales the logo to 240 pixels wide while keeping its aspect ratio; a 480x120 drawable gives
     * ratio 0.5 and a 240x60 bitmap. The logo's right edge lands at 1080 - 350 + 240 = 970,
     * matching the 110 margin. A null drawable or bitmap skips the logo, and errors while scaling
     * or drawing are logged.
     */
    private void drawLogo(Canvas canvas, int yPadding) {
        Drawable logoDrawable = ResourcesCompat.getDrawable(application.getResources(), R.drawable.ic_cloud_logo_for_collage, null);
        if (logoDrawable != null) {
            Bitmap logoBitmap = DrawableKt.toBitmap(logoDrawable, logoDrawable.getIntrinsicWidth(), logoDrawable.getIntrinsicHeight(), null);
            if (logoBitmap != null) {
                int maxWidth = 240;
                int x = canvas.getWidth() - 350;
                float resizeRatio = (float) maxWidth / (float) logoDrawable.getIntrinsicWidth();
                int maxHeight = (int) ((float) logoDrawable.getIntrinsicHeight() * resizeRatio);
                try {
                    canvas.drawBitmap(Bitmap.createScaledBitmap(logoBitmap, maxWidth, maxHeight, true), x, yPadding, fillPaint);
                } catch (Exception e) {
                    CloudLogger.logDebug("", null, false, e::toString);
                }
            }
        }
    }

    /**
     * Formats the visited-list size against the total country count through PercentUtils and draws
     * it in 104-pixel text. render reads that size back from textPaint to place the next line.
     */
    private void drawPercentLine(VisitedCountryContainer visitedCountryContainer, Canvas canvas, int yPadding) {
        PercentUtils.PercentResult percent = PercentUtils.formatPercent(visitedCountryContainer.getVisitedCountries().size(), visitedCountryContainer.getTotalCountCountries());
        String text = application.getResources().getString(R.string.geo_map_percent_land, percent.text + "%");
        textPaint.setTextSize(104);
        final StaticLayout titleLayout = new StaticLayout(text,
                textPaint,
                860,
                Layout.Alignment.ALIGN_NORMAL,
                1,
                0,
                false);

        canvas.save();
        canvas.translate(110, yPadding);
        titleLayout.draw(canvas);
        canvas.restore();
    }

    private int resolveColor(int colorId) {
        return application.getResources().getColor(colorId);
    }
    private Bitmap extractThumbnail(Bitmap bitmap, int width, int height) {
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }


    /**
     * Height grows by 140 pixels per grid row, up to four rows. visibleRows = count / 6 + 1, so 5
     * countries give 1 row and 1080 - 3 * 140 = 660 pixels, 12 give 3 rows and 940, and 18 or more
     * give the full 1080.
     */
    public Bitmap render(VisitedCountryContainer visitedCountryContainer) {
        int visibleRows = visitedCountryContainer.getCountVisitedCountry() / 6 + 1;
        int appleMapImageMinHeight = 1080;
        int height = visibleRows <= 3 ? appleMapImageMinHeight - (4 - visibleRows) * 140 : appleMapImageMinHeight;

        Bitmap bitmap = Bitmap.createBitmap(1080, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        drawBackground(canvas);

        Point gridResults = drawCountryGrid(canvas, visitedCountryContainer, 50);

        int yPos = gridResults.y + 50;

        drawPercentLine(visitedCountryContainer, canvas, yPos);

        // textPaint still holds the 104 set by drawPercentLine, so this advances y by 104 * 2 + 50
        // = 258. The compound assignment narrows the float sum back to int.
        yPos += textPaint.getTextSize() * 2 + 50;

        drawYearsLine(canvas, yPos, visitedCountryContainer);

        // The logo shares its top edge with the years line and sits at the right side.
        drawLogo(canvas, yPos);

        return bitmap;
    }


}
