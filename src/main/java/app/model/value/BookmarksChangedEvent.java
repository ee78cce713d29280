/*
 * Has no members besides the implicit constructor, so every instance holds no data.
 */
package app.model.value;

public class BookmarksChangedEvent {
}
