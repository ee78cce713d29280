package app.model.value;

/**
 * Exposes no fields, so only an instance's runtime type can be inspected.
 */
public class IntArg {
    public IntArg(int value) {
    }
}
