/*
 * Base body whose menu is set after the no-argument constructor runs.
 */
package ru.zallalio.api.body;

public class FormBody  extends  BaseBody{

    public FormBody(String menuArg) {
        super();
        mMenu = menuArg;
    }
}
