package unnamed;

public final class NoOpHelper {
  /**
   * Has no effect and changes no state.
   */
  public static void noOp() {
    // Do nothing.
  }
}
