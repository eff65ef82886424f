/*
 * Builds an EffectShaderProgram from the application context and the grain tool name.
 */
package app.hash;

import app.lordevio.common.item.AppProvider;
import app.math.EffectShaderProgram;

import tools.ToolNames;

public final class ToolItemGrain extends EffectShaderProgram {
    public ToolItemGrain() {
        super(AppProvider.instance.context(), ToolNames.grain);
    }
}
