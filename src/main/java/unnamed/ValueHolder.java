package unnamed;

/**
 * Object that hold the Value
 */
public class ValueHolder {
    /**
     * Assigned once in the constructor, and nothing here rejects null.
     */
    public final HeldValue value;

    public ValueHolder(HeldValue value) {
        this.value = value;
    }

    public HeldValue getValue() {
        return value;
    }
}
