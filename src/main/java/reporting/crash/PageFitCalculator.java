/*
 * Fits pages into a container under a FitPolicy while keeping each page's aspect ratio. The
 * constructor runs computeScale once, filling pageFitSize from baseSize, viewFitSize from
 * originalPageSize, and the width and height scale factors. scaleSize later applies those factors
 * to any page size, and every fitted dimension is truncated to a whole pixel.
 */
package reporting.crash;

import io.legere.pdfiumandroid.util.Size;

import team.vk.cloud.viewer.pdf.util.FitPolicy;

public class PageFitCalculator {
    private FitPolicy fitPolicy;
    private final Size baseSize;
    private final Size originalSize;
    private final Size containerSize;
    private boolean useContainer;
    private Size viewFitSize;
    private Size pageFitSize;
    private float widthScale;
    private float heightScale;

    public PageFitCalculator(FitPolicy fitPolicy, Size baseSize, Size originalPageSize, Size containerSize, boolean useContainer) {
        this.fitPolicy = fitPolicy;
        this.baseSize = baseSize;
        this.originalSize = originalPageSize;
        this.containerSize = containerSize;
        this.useContainer = useContainer;
        computeScale();
    }

    private void computeScale() {
        switch (fitPolicy) {
            // The original page gets the full container height, heightScale is that height divided
            // by the original height, and baseSize is scaled by it. widthScale stays at its
            // default of 0, which scaleSize does not use under HEIGHT.
            case HEIGHT:
                viewFitSize = fitToHeight(originalSize, containerSize.getHeight());
                heightScale = (float) viewFitSize.getHeight() / originalSize.getHeight();
                Size pageSize = baseSize;
                pageSize = fitToHeight(pageSize, (int) (pageSize.getHeight() * heightScale));
                pageFitSize = pageSize;
                break;
            // Works in three passes. First it fits baseSize in the container to get a width scale.
            // Next it fits the original within that scaled width and the container height to get
            // heightScale. Last it refits baseSize within the container width and the height
            // scaled by heightScale, recomputing widthScale from the final page.
            case BOTH:
                Size page = baseSize;
                page = fitWithinBounds(page, containerSize.getWidth(), containerSize.getHeight());
                widthScale = (float) page.getWidth() / baseSize.getWidth();
                page = originalSize;
                page = fitWithinBounds(page, (int) (page.getWidth() * widthScale), containerSize.getHeight());
                viewFitSize = page;
                heightScale = (float) page.getHeight() / originalSize.getHeight();

                page = baseSize;
                page = fitWithinBounds(page, containerSize.getWidth(), (int) (page.getHeight() * heightScale));
                widthScale = (float) page.getWidth() / baseSize.getWidth();
                pageFitSize = page;
                break;
            // Width fit, used for every policy other than HEIGHT and BOTH. Example: a 1000x1500
            // base in a 500-wide container gives 500x750 and a widthScale of 0.5, so an 800x1200
            // original becomes 400x600. heightScale keeps its default of 0.
            default:
                pageSize = baseSize;
                pageSize = fitToWidth(pageSize, containerSize.getWidth());
                pageFitSize = pageSize;
                widthScale = (float) pageSize.getWidth() / baseSize.getWidth();

                pageSize = originalSize;
                pageSize = fitToWidth(pageSize, (int) (pageSize.getWidth() * widthScale));
                viewFitSize = pageSize;
        }
    }

    /**
     * Scales to the given width unless the resulting height is too tall, in which case it scales
     * to the height instead. Example: fitting 1000x2000 into 500x800 gives a height of 1000, which
     * is over 800, so the width becomes 400 and the result is 400x800.
     */
    private Size fitWithinBounds(Size originalSize, float width, float height) {
        float ratio = (float) originalSize.getWidth() / originalSize.getHeight();
        float newHeight = width / ratio;
        if (newHeight > height) {
            width = height * ratio;
        } else {
            height = newHeight;
        }
        return new Size((int) width, (int) height);
    }

    private Size fitToHeight(Size originalSize, float height) {
        float dimensionRatio = originalSize.getHeight() / (float) originalSize.getWidth();
        float newWidth = height / dimensionRatio;
        return new Size((int) newWidth, (int) height);
    }

    private Size fitToWidth(Size originalSize, float width) {
        float dimensionRatio = (float) originalSize.getWidth() / originalSize.getHeight();
        float newHeight = width / dimensionRatio;
        return new Size((int) width, (int) newHeight);
    }

    public Size scaleSize(Size size) {
        // Non-positive sizes yield 0x0, which also keeps the fit helpers from dividing by a zero
        // dimension.
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            // With useContainer, every page is fitted to the container dimensions instead of to
            // its own size times the scale factors.
            float scaledWidth = useContainer ? containerSize.getWidth()  : size.getWidth() * widthScale;
            float scaledHeight = useContainer ? containerSize.getHeight() : size.getHeight() * heightScale;

            switch (fitPolicy) {
                case HEIGHT:
                    size = fitToHeight(size, scaledHeight);
                    break;
                case BOTH:
                    size = fitWithinBounds(size, scaledWidth, scaledHeight);
                    break;
                default:
                    size = fitToWidth(size, scaledWidth);
                    break;
            }
            return size;
        } else {
            return new Size(0, 0);
        }
    }

    public Size getViewFitSize() {
        return viewFitSize;
    }

    public Size getPageFitSize() {
        return pageFitSize;
    }
}
