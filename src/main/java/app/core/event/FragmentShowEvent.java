package app.core.event;

/**
 * Asks a shown list to reload from the start.
 */
public class FragmentShowEvent {
}
