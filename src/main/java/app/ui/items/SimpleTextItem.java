/*
 * TwoLineTextItem fixed to the simple_text_item layout. Each constructor passes its title id, its
 * second text and any multi-line flag straight to the matching superclass constructor.
 */
package app.ui.items;

import ru.pelraro.cloud.R;

public class SimpleTextItem extends TwoLineTextItem {
    public SimpleTextItem(int stringId, int stringId1)
    {
        super(R.layout.simple_text_item, stringId, stringId1);
    }

    public SimpleTextItem(int stringId, String stringId1)
    {
        super(R.layout.simple_text_item, stringId, stringId1);
    }

    public SimpleTextItem(
            int stringId,
            String stringId1,
            boolean multiLine)
    {
        super(R.layout.simple_text_item, stringId, stringId1, multiLine);
    }
}
