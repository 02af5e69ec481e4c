/*
 * Tracks a set of cancelable children under one lock and fans a single cancellation out to them.
 * requestCancellation sets the flag once, drops any scheduled future, then calls cancel on a copy
 * of the children outside the lock. close drops the future, closes each child and empties the
 * list. Once the group is closed, every method that calls checkNotClosed throws
 * IllegalStateException, and so does toString, because it reads the flag through
 * isCancellationRequested.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class CancelGroup implements Closeable {

   public final Object lock = new Object();

   public final List<CancelableChild> children = new ArrayList();

   public final ScheduledExecutorService executor = ExecutorsUtil.scheduledExecutor();

   public ScheduledFuture<?> scheduledFuture;

   public boolean cancellationRequested;

   public boolean closed;

   public void requestCancellation() {
      ArrayList copy;
      synchronized(this.lock) {
         this.checkNotClosed();
         // A repeated request returns here, so a request after the first notifies no child.
         if (this.cancellationRequested) {
            return;
         }

         this.cancelScheduledFuture();
         this.cancellationRequested = true;
         // The copy lets the children be notified after the lock is released, so a child's cancel
         // may call removeChild without changing the list being iterated.
         copy = new ArrayList(this.children);
      }

      this.notifyChildren(copy);
   }

   /**
    * Both callers already hold the lock. cancel(true) also interrupts the task if it is running,
    * and clearing the field makes a second call do nothing.
    */
   public final void cancelScheduledFuture() {
      if (this.scheduledFuture != null) {
         this.scheduledFuture.cancel(true);
         this.scheduledFuture = null;
      }

   }

   @Override
   public void close() {
      synchronized(this.lock) {
         if (this.closed) {
            return;
         }

         this.cancelScheduledFuture();
         Iterator iterator = this.children.iterator();

         while(iterator.hasNext()) {
            CancelableChild child = (CancelableChild)iterator.next();
            child.close();
         }

         this.children.clear();
         this.closed = true;
      }

   }

   public CancelToken newChild() {
      synchronized(this.lock) {
         this.checkNotClosed();
         return new CancelToken(this);
      }
   }

   public boolean isCancellationRequested() {
      synchronized(this.lock) {
         this.checkNotClosed();
         return this.cancellationRequested;
      }
   }

   public void removeChild(CancelableChild child) {
      synchronized(this.lock) {
         this.checkNotClosed();
         this.children.remove(child);
      }
   }

   public final void notifyChildren(List<CancelableChild> snapshot) {
      Iterator iterator = snapshot.iterator();

      while(iterator.hasNext()) {
         CancelableChild child = (CancelableChild)iterator.next();
         child.cancel();
      }

   }

   public final void checkNotClosed() {
      if (this.closed) {
         throw new IllegalStateException("Object already closed");
      }
   }

   @Override
   public String toString() {
      return String.format(Locale.US, "%s@%s[cancellationRequested=%s]", this.getClass().getName(), Integer.toHexString(this.hashCode()), Boolean.toString(this.isCancellationRequested()));
   }
}
