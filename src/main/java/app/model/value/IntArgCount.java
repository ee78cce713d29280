package app.model.value;

/**
 * Wraps one int in the public mutable field count, assigned by the constructor.
 */
public class IntArgCount {

    public int count;

    public IntArgCount(int position) {
        this.count = position;
    }
}
