package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument function type: Kotlin's Function2, so two-argument bodies can be handed to Kotlin
 * code that takes a function.
 */
public interface BiFunctionBase extends Function2 {
}
