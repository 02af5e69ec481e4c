/*
 * An immutable value carrying one progress report: the load's type code, the total and the
 * progress so far.
 */
package unnamed;

/**
 * Progress of a sign-in data load, posted on the "dataloadingProgress" channel: type names the
 * load (30002 contacts, 30004 groups, 30003 subsets), progress runs from 0 to total (100 when
 * done).
 */
public class LoadingProgressEvent {

    private final int type;
    /**
     * Doubles, so a consumer computing a fraction avoids integer division: 25 of 100 gives 0.25.
     */
    private final double total;
    private final double progress;

    public LoadingProgressEvent(int type, double total, double progress) {
        this.type = type;
        this.total = total;
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public double getTotal() {
        return total;
    }

    public double getProgress() {
        return progress;
    }
}
