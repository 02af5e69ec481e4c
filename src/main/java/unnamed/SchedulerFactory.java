/*
 * Dependency factory that builds a TransportScheduler from four providers. Each get() pulls a
 * context, clock, scheduler config and config store from them and passes them to
 * SchedulerModule.createScheduler, so every call asks the module for a scheduler again. create()
 * is a static constructor with the same argument order.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class SchedulerFactory implements ProviderFactory<TransportScheduler> {

    public final DependencyProvider<SchedulerConfig> configProvider;
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<ConfigStore> eventStoreProvider;
    public final DependencyProvider<SchedulerClock> clockProvider;

    /**
     * The arguments come in the order context, clock, config, store, which differs from the field
     * order; provideScheduler and create use the same order.
     */
    public SchedulerFactory(DependencyProvider<Context> contextProvider,
                            DependencyProvider<SchedulerClock> clockProvider,
                            DependencyProvider<SchedulerConfig> configProvider,
                            DependencyProvider<ConfigStore> eventStoreProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.eventStoreProvider = eventStoreProvider;
    }

    @Override
    public TransportScheduler get() {
        return provideScheduler(contextProvider.get(), clockProvider.get(), configProvider.get(), eventStoreProvider.get());
    }

    public static SchedulerFactory create(DependencyProvider<Context> contextProvider, DependencyProvider<SchedulerClock> clockProvider,
                                          DependencyProvider<SchedulerConfig> configProvider, DependencyProvider<ConfigStore> eventStoreProvider) {
        return new SchedulerFactory(contextProvider, clockProvider, configProvider, eventStoreProvider);
    }


    public static TransportScheduler provideScheduler(Context context, SchedulerClock eventClock, SchedulerConfig config,
                                                      ConfigStore eventStore) {
        // The module's result goes through Preconditions2.checkNotNull together with the message
        // below before it is returned.
        return Preconditions2.checkNotNull(SchedulerModule.createScheduler(context, eventClock, config, eventStore),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
