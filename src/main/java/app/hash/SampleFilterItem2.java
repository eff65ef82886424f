/*
 * Builds an AssetTextureFilter from the app context, the sampleFilter2 tool name and the asset
 * filters/filter2.jpg.
 */
package app.hash;

import app.lordevio.common.item.AppProvider;

import tools.ToolNames;

public final class SampleFilterItem2 extends AssetTextureFilter {
    public SampleFilterItem2() {
        super(AppProvider.instance.context(), ToolNames.sampleFilter2, "filters/filter2.jpg");
    }
}
