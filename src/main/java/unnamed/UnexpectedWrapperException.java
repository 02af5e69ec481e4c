package unnamed;

/**
 * Wraps an exception that was thrown by code outside of Glide.
 */
public final class UnexpectedWrapperException extends RuntimeException {
    private static final long serialVersionUID = -7530898992688511851L;

    /**
     * Unchecked, so the cause can pass through methods declaring no checked exceptions.
     */
    public UnexpectedWrapperException(Throwable cause) {
        super("Unexpected exception thrown by non-Glide code", cause);
    }
}
