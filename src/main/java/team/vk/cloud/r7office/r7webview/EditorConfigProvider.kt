/*
 * Holds mutable editor settings, each starting as "unset", plus editor parameters initialised by
 * defaultEditorParams().
 */
package team.vk.cloud.r7office.r7webview

import editorconfig.EditorParams

class EditorConfigProvider {

    var firstSetting: String = "unset"
    var secondSetting: String = "unset"
    var thirdSetting: String = "unset"
    var config: EditorParams = defaultEditorParams()

}
