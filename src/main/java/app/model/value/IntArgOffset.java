package app.model.value;

/**
 * Wraps one int in the public mutable field offset, assigned by the constructor.
 */
public class IntArgOffset {

    public int offset;

    public IntArgOffset(int offset) {
        this.offset = offset;
    }
}
