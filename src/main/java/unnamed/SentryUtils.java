/*
 * Static setters that take a scope observer plus a fingerprint, user, transaction or breadcrumb;
 * every body is empty, so the calls neither read their arguments nor change the scope.
 */
package unnamed;

import io.sentry.Breadcrumb;
import io.sentry.IScopeObserver;
import io.sentry.protocol.User;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SentryUtils {

    public static void setFingerprint(final IScopeObserver scope, @NotNull final Collection fingerprint) {}

    public static void setUser(final IScopeObserver scope, @Nullable final User user) {}

    public static void setTransaction(final IScopeObserver scope, @Nullable final String transaction) {}

    public static void setBreadcrumb(final IScopeObserver scope, @NotNull final Breadcrumb breadcrumb) {}

}
