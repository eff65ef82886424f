/*
 * Builds an EffectShaderProgram from the application context and the mask tool name.
 */
package app.hash;

import app.lordevio.common.item.AppProvider;
import app.math.EffectShaderProgram;

import tools.ToolNames;

public final class ToolItemMask extends EffectShaderProgram {
    public ToolItemMask() {
        super(AppProvider.instance.context(), ToolNames.mask);
    }
}
