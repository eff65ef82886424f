package glfilter;

import java.nio.FloatBuffer;

import app.gl.ShaderFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A GPUImage filter that draws the picture through an editor shader program (its source): the
 * source is built, sized, drawn and released together with this filter.
 */
public class GlFilter extends GPUImageFilter {

    private final ShaderFilter source;

    public GlFilter(ShaderFilter source) {
        this.source = source;
    }

    public ShaderFilter getSource() {
        return source;
    }

    @Override
    public void onInit() {
        super.onInit();
        source.init();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        source.setSize(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        source.draw(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        source.destroy();
    }
}
