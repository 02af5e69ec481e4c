package unnamed;

import io.sentry.q;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every method has an empty body, so each call ignores its arguments and does nothing.
 */
public final class SentryUtils {

    public static void setFingerprint(final ScopeObserver scope, @NotNull final Collection fingerprint) {}

    public static void setUser(final ScopeObserver scope, @Nullable final q user) {}

    public static void setTransaction(final ScopeObserver scope, @Nullable final String transaction) {}

    public static void setBreadcrumb(final ScopeObserver scope, @NotNull final io.sentry.a breadcrumb) {}

}
