/*
 * Stateless singleton implementing HubApi that forwards each call to SentryRuntime, either to its
 * static methods or to the hub returned by SentryRuntime.getCurrentHub(). Several overloads go to
 * HubApi's default methods instead of forwarding directly. Because every call reads SentryRuntime
 * at call time, one shared instance serves all callers.
 */
package unnamed;

import io.sentry.SentryOptions;
import io.sentry.n;
import io.sentry.protocol.o;
import io.sentry.protocol.v;
import io.sentry.t;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SentryFacade implements HubApi {
    /** Singleton instance */
    public static final SentryFacade INSTANCE = new SentryFacade();

    /**
     * Access to the Singleton instance of the {@link SentryFacade} class
     *
     * @return the instance
     */
    public static SentryFacade getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isEnabled() {
        return SentryRuntime.isEnabled();
    }

    @Override
    public void flush(long timeoutMillis) {
        SentryRuntime.flush(timeoutMillis);
    }

    @Override
    public void setUser(@NotNull UserInfo user) {
        SentryRuntime.setUser(user);
    }

    @Override
    public o captureTransaction(
            final v transaction,
            final t traceContext,
            final EventHint hint) {
        // Delegates to HubApi's default method rather than to SentryRuntime; the four-argument
        // overload further down is the one that reaches the current hub.
        return HubApi.super.captureTransaction(transaction, traceContext, hint);
    }

    /**
     * Captures the event.
     *
     * @param event the event to be captured.
     * @param hint an optional hint passed along with the event.
     * @return the id of the captured event.
     */
    @Override
    @NotNull
    public o captureEvent(final @NotNull n event, final @Nullable EventHint hint) {
        return SentryRuntime.captureEvent(event, hint);
    }

    @Override
    public void startSession() {
        SentryRuntime.startSession();
    }

    @Override
    public void setSpanContext(
            @NotNull Throwable throwable, @NotNull TraceSpan context, @NotNull String message) {
        // This method, captureEnvelope, getOptions, clone and the four-argument captureTransaction
        // look up the current hub on every call. They therefore follow whatever hub SentryRuntime
        // holds at that moment.
        SentryRuntime.getCurrentHub().setSpanContext(throwable, context, message);
    }

    @Override
    public void addBreadcrumb(@NotNull io.sentry.a breadcrumb, @Nullable EventHint hint) {
        SentryRuntime.addBreadcrumb(breadcrumb, hint);
    }

    @Override
    public void addBreadcrumb(io.sentry.a breadcrumb) {
        // The breadcrumb, event and envelope overloads without a hint use HubApi's defaults, not
        // SentryRuntime.
        HubApi.super.addBreadcrumb(breadcrumb);
    }

    @ApiStatus.Internal
    @Override
    public @NotNull o captureEnvelope(@NotNull EventEnvelope envelope, @Nullable EventHint hints) {
        return SentryRuntime.getCurrentHub().captureEnvelope(envelope, hints);
    }

    @Override
    public void close() {
        SentryRuntime.close();
    }

    @Override
    public @NotNull o captureTransaction(
            @NotNull v transaction,
            @Nullable t traceContext,
            @Nullable EventHint hint,
            @Nullable io.sentry.g profilingTraceData) {
        return SentryRuntime.getCurrentHub().captureTransaction(transaction, traceContext, hint, profilingTraceData);
    }

    @Override
    public o captureEvent(n event) {
        return HubApi.super.captureEvent(event);
    }

    @Override
    public o captureEnvelope(EventEnvelope envelope) {
        return HubApi.super.captureEnvelope(envelope);
    }

    @Override
    public @NotNull SentryOptions getOptions() {
        return SentryRuntime.getCurrentHub().getOptions();
    }

    @Override
    public @NotNull HubApi clone() {
        // Returns the current hub's clone rather than this singleton.
        return SentryRuntime.getCurrentHub().clone();
    }

    @Override
    public void endSession() {
        SentryRuntime.endSession();
    }

    @Override
    public @NotNull TransactionHandle startTransaction(
            @NotNull TransactionStartContext transactionContext, @NotNull TransactionStartOptions transactionOptions) {
        return SentryRuntime.startTransaction(transactionContext, transactionOptions);
    }
}
