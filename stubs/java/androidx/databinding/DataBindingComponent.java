// Stand-in for androidx.databinding (databinding-runtime AAR, not served by Maven Central): the
// interface the data binding compiler generates for binding adapters; the app declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
