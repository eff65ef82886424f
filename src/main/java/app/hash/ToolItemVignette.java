/*
 * Builds an EffectShaderProgram from the application context and the vignette tool name, with no
 * other setup.
 */
package app.hash;

import app.lordevio.common.item.AppProvider;
import app.math.EffectShaderProgram;

import tools.ToolNames;

public final class ToolItemVignette extends EffectShaderProgram {
    public ToolItemVignette() {
        super(AppProvider.instance.context(), ToolNames.vignette);
    }
}
