package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * A [Modifier.Element] that reads the value of one or more [ModifierLocal]s. The consumer will be
 * invalidated whenever any one of the [ModifierLocal]s read in [onModifierLocalsUpdated] be
 * invalidated.
 */
@Stable
interface ModifierLocalConsumer : Modifier.Element {
    /**
     * Invoked when a [ModifierLocal] read during [onModifierLocalsUpdated] is invalidated.
     *
     * The receiver [scope] is a implementation of [ModifierLocalReadScope], which will
     * automatically be updated to scope of the [ProvidableModifierLocal]s requested during during
     * [onModifierLocalsUpdated].
     *
     * This method can only use [ProvidableModifierLocal]s that have been explicitly consumed via
     * the [ModifierLocal.current] function.
     */
    fun onModifierLocalsUpdated(scope: ModifierLocalReadScope)
}
