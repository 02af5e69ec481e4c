/*
 * Immutable record of a sampling decision: whether sampling applies, an optional rate, and a
 * profile flag with its optional rate. The shorter constructors default the rate to null, the
 * profile flag to false and the profile rate to null.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
public final class SamplingConfig {
    public final @NotNull Boolean sampled;
    public final @Nullable Double sampleRate;
    public final @NotNull Boolean profileSampled;
    public final @Nullable Double profileSampleRate;

    public SamplingConfig(@NotNull Boolean sampled) {
        this(sampled, null);
    }

    public @NotNull Boolean getProfileSampled() {
        return profileSampled;
    }

    public @Nullable Double getSampleRate() {
        return sampleRate;
    }

    public @NotNull Boolean getSampled() {
        return sampled;
    }

    public SamplingConfig(@NotNull Boolean sampled, @Nullable Double sampleRate) {
        this(sampled, sampleRate, false, null);
    }

    /**
     * The stored profile flag is sampled AND profileSampled, so sampled false with profileSampled
     * true yields false. Both Booleans are unboxed, so passing null throws NullPointerException.
     */
    public SamplingConfig(
            @NotNull Boolean sampled,
            @Nullable Double sampleRate,
            @NotNull Boolean profileSampled,
            @Nullable Double profileSampleRate
    ) {
        this.sampled = sampled;
        this.sampleRate = sampleRate;
        // profileSampled depends on the sampled value
        this.profileSampled = sampled && profileSampled;
        this.profileSampleRate = profileSampleRate;
    }
}
