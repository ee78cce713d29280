package app.core.event;

/**
 * Posted by ConfirmDialog when the user answers Yes.
 */
public class ConfirmEvent {
}
