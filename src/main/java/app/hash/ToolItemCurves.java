/*
 * Builds an EffectShaderProgram from the application context and the curves tool name.
 */
package app.hash;

import app.lordevio.common.item.AppProvider;
import app.math.EffectShaderProgram;

import tools.ToolNames;

public final class ToolItemCurves extends EffectShaderProgram {
    public ToolItemCurves() {
        super(AppProvider.instance.context(), ToolNames.curves);
    }
}
