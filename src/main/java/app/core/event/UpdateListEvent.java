package app.core.event;

/**
 * Posted after a company's star or trash changed its status, so the stored lists re-read it.
 */
public class UpdateListEvent {
}
