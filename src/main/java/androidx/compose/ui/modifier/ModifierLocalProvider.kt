package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * A Modifier.Element that supplies the value of [key] to later modifiers in the same chain.
 * [ModifierLocal.current] reads in later consumers see this value, while earlier ones do not.
 */
@Stable
interface ModifierLocalProvider<T> : Modifier.Element {
    /**
     * The [ModifierLocal] for which this provider defines its value.
     */
    val key: ProvidableModifierLocal<T>

    /**
     * The value defined by this [ModifierLocalProvider].
     *
     * [ModifierLocal]s read via [ModifierLocal.current] within this property will read
     * the value they have defined in any earlier [ModifierLocalProvider]s or a fallback
     * [ModifierLocal.defaultFactory] if none precede this node in the layout.
     *
     * @see ModifierLocal.current
     * @see ModifierLocal.defaultFactory
     */
    val value: T
}
