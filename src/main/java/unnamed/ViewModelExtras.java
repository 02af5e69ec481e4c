/*
 * Supplies CreationExtras for building a ViewModel and always returns the shared empty instance.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelExtras {

    /**
     * Returns empty {@link CreationExtras} for the given owner.
     */
    @NonNull
    public static CreationExtras getDefaultCreationExtras(HasDefaultViewModelProviderFactory owner) {
        // The owner is never consulted, so no default extras reach the factory.
        return CreationExtras.Empty.INSTANCE;
    }
}
