package app.util;

import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import ru.zallalio.model.WeatherPool;

/**
 * Small text helpers for building query and display strings.
 */
public final class QueryBuilder {

    private QueryBuilder() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static From selectFrom(Class<? extends Model> table) {
        return new Select().from(table);
    }

    public static String concat(String text, Object suffix) {
        return text + suffix;
    }

    /** Appends a part and its separator. */
    public static StringBuilder append(StringBuilder builder, String part, String separator) {
        return builder.append(part).append(separator);
    }

    public static StringBuilder chain(StringBuilder builder) {
        return builder;
    }

    /**
     * A forecast entry's weight for the current time in epoch seconds: the integer quotient of its
     * time by now, as the lock screens compare the two nearest entries.
     */
    public static int weight(WeatherPool weatherPool, int now) {
        return weatherPool.getWeatherTime() / now;
    }
}
