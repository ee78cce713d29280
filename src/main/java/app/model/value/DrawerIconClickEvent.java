/*
 * Posted on each toolbar navigation tap; it carries no data of its own.
 */
package app.model.value;

public class DrawerIconClickEvent {
}
