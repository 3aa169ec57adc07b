/*
 * Two-argument callable taking two objects and returning an object.
 */
package unnamed;

public interface SuspendFunction2 extends BiFunctionBase
{
    Object invoke(final Object p0, final Object p1);
}
