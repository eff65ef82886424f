/*
 * Builds an EffectShaderProgram from the application context and the exposure tool name, with no
 * other setup.
 */
package app.hash;

import app.lordevio.common.item.AppProvider;
import app.math.EffectShaderProgram;

import tools.ToolNames;

public final class ToolItemExposure extends EffectShaderProgram {
    public ToolItemExposure() {
        super(AppProvider.instance.context(), ToolNames.exposure);
    }
}
