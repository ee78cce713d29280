package app.model.value;

/**
 * Wraps one int in the public mutable field position, assigned by the constructor.
 */
public class IntArgPosition {

    public int position;

    public IntArgPosition(int position) {
        this.position = position;
    }
}
