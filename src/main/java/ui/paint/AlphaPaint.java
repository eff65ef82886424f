/*
 * A Paint whose setAlpha clamps to 0..255 and, before API 30, writes alpha directly into the
 * color. setTextLocales is overridden to ignore locale lists.
 */
package ui.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import com.airbnb.lottie.utils.MiscUtils;

public class AlphaPaint
extends Paint {
    public AlphaPaint() {
    }

    public AlphaPaint(int n) {
        super(n);
    }

    public AlphaPaint(int n, PorterDuff.Mode mode) {
        super(n);
        this.setXfermode(new PorterDuffXfermode(mode));
    }

    public AlphaPaint(PorterDuff.Mode mode) {
        this.setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setTextLocales(LocaleList localeList) {
    }

    @Override
    public void setAlpha(int n) {
        if (Build.VERSION.SDK_INT < 30) {
            // Older platforms get the alpha written into the color's top byte
            n = MiscUtils.clamp(n, 0, 255);
            int n2 = this.getColor();
            // Keeps the RGB bits and replaces the top byte; for example, color 0x80FF0000 with
            // alpha 300, clamped to 255, becomes 0xFFFF0000.
            this.setColor(n2 & 0xFFFFFF | n << 24);
        } else {
            super.setAlpha(MiscUtils.clamp(n, 0, 255));
        }
    }
}
