/*
 * Declares how Sentry events are filtered against options and whether a log message should be
 * reported.
 */
package unnamed;

import io.sentry.SentryOptions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SentryEventFilter {
  @Nullable EventFilterResult filterEvent(@NotNull SentryEvent event, @NotNull SentryOptions options);
  boolean shouldReport(@Nullable String logMessage, @NotNull ILogger ilogger);
}
