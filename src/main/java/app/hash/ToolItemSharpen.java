/*
 * Builds an EffectShaderProgram from the application context and the sharpen tool name.
 */
package app.hash;

import app.lordevio.common.item.AppProvider;
import app.math.EffectShaderProgram;

import tools.ToolNames;

public final class ToolItemSharpen extends EffectShaderProgram {
    public ToolItemSharpen() {
        super(AppProvider.instance.context(), ToolNames.sharpen);
    }
}
