package unnamed;

public final class Intrinsics {
    /** Throws NullPointerException naming the parameter when value is null. */
    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }
}
