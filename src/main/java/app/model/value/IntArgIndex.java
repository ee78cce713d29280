package app.model.value;

/**
 * Wraps one int in the public mutable field index, assigned by the constructor.
 */
public class IntArgIndex {

    public int index;

    public IntArgIndex(int position) {
        this.index = position;
    }
}
