package app.model.value;

/**
 * Wraps one int in the public mutable field limit, assigned by the constructor.
 */
public class IntArgLimit {

    public int limit;

    public IntArgLimit(int limit) {
        this.limit = limit;
    }
}
