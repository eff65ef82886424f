/*
 * Builds an EffectShaderProgram from the application context and the whiteBalance tool name, with
 * no other setup.
 */
package app.hash;

import app.lordevio.common.item.AppProvider;
import app.math.EffectShaderProgram;

import tools.ToolNames;

public final class ToolItemWhiteBalance extends EffectShaderProgram {
    public ToolItemWhiteBalance() {
        super(AppProvider.instance.context(), ToolNames.whiteBalance);
    }
}
