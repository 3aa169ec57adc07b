package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * One-argument Kotlin function object.
 */
public abstract class FunctionObject extends Lambda {
    public FunctionObject() {
        super(1);
    }
}
