package app.model.value;

/**
 * Wraps one int in the public mutable field size, assigned by the constructor.
 */
public class IntArgSize {

    public int size;

    public IntArgSize(int size) {
        this.size = size;
    }
}
