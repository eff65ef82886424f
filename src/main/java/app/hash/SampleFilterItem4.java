/*
 * Builds an AssetTextureFilter from the app context, the sampleFilter4 tool name and the asset
 * filters/filter4.jpg.
 */
package app.hash;

import app.lordevio.common.item.AppProvider;

import tools.ToolNames;

public final class SampleFilterItem4 extends AssetTextureFilter {
    public SampleFilterItem4() {
        super(AppProvider.instance.context(), ToolNames.sampleFilter4, "filters/filter4.jpg");
    }
}
