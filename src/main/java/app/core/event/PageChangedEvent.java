package app.core.event;

/**
 * Posted when the company pager changes page. The bus delivers it to FragmentShowEvent handlers
 * too, so the page of all companies reloads.
 */
public class PageChangedEvent extends FragmentShowEvent {
}
