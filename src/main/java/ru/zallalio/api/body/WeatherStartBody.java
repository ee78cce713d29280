/*
 * Base body that carries only a menu and the common fields.
 */
package ru.zallalio.api.body;

public class WeatherStartBody extends BaseBody {

    public WeatherStartBody(String MenuArg){
        super(MenuArg);
    }
}
