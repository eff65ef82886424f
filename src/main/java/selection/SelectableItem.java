package selection;

/**
 * A selection host that tells whether it is in the selected state.
 */
public interface SelectableItem {

    boolean isSelected();
}
