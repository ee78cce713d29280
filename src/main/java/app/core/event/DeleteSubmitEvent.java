package app.core.event;

/**
 * Posted after a confirmed delete has run, so the message lists reload.
 */
public class DeleteSubmitEvent {
}
