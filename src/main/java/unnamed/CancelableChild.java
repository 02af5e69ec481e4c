/*
 * Two-call contract a CancelGroup drives on each child: cancel on request, close on teardown.
 */
package unnamed;

/**
 * A registration kept by a CancelGroup: told once when the group's cancellation is requested,
 * and closed together with the group.
 */
public interface CancelableChild {
    void cancel();

    void close();
}
