package app.model.value;

/**
 * Holds a single float in the public mutable field ratio, set at construction.
 */
public class FloatArg {
    public float ratio;

    public FloatArg(float ratio) {
        this.ratio = ratio;
    }
}
