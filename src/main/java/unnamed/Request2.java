/*
 * Declares a request's lifecycle: begin, pause, clear, plus state and equivalence queries.
 */
package unnamed;

public interface Request2 {
  boolean isCancelled();

  void clear();

  boolean isResourceSet();

  boolean isEquivalentTo(Request2 other);

  void begin();

  boolean isComplete();

  boolean isRunning();

  void pause();
}
