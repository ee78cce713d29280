// Small replacement for ActiveAndroid's Application base class (ActiveAndroid is not served).
// The app's own Application calls ActiveAndroid.initialize itself.
package com.activeandroid.app;

/**
 * Unlike ActiveAndroid's, its onCreate does not initialize the database.
 */
public class Application extends android.app.Application {
}
