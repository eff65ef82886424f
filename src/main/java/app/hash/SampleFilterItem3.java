/*
 * Builds an AssetTextureFilter from the app context, the sampleFilter3 tool name and the asset
 * filters/filter3.jpg.
 */
package app.hash;

import app.lordevio.common.item.AppProvider;

import tools.ToolNames;

public final class SampleFilterItem3 extends AssetTextureFilter {
    public SampleFilterItem3() {
        super(AppProvider.instance.context(), ToolNames.sampleFilter3, "filters/filter3.jpg");
    }
}
