package unnamed;

/** The lateinit check SettingsActivity calls: Kotlin's own throw for an unset property. */
public final class LateinitChecks {
    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
