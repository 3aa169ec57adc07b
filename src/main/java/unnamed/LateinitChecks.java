package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** The lateinit check that SettingsActivity calls, handed on to Kotlin's {@link Intrinsics}. */
public final class LateinitChecks {
    private LateinitChecks() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
