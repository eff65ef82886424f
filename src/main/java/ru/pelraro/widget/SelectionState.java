package ru.pelraro.widget;

/**
 * What a swipe over a {@link MultiSelectViewGroup} does to each item it reaches: nothing, select
 * it or deselect it.
 */
public enum SelectionState {
    NONE {
        @Override
        public void apply(Selectable selectable, long id) {
        }
    },
    SELECT {
        @Override
        public void apply(Selectable selectable, long id) {
            selectable.select(id);
        }
    },
    DESELECT {
        @Override
        public void apply(Selectable selectable, long id) {
            selectable.deselect(id);
        }
    };

    public abstract void apply(Selectable selectable, long id);
}
