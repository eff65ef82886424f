package listeners;

/** The same click listener as {@link clicks.ClickAction}, under the name these callers import. */
public abstract class ClickAction extends clicks.ClickAction {
}
