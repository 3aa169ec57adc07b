/*
 * Builds coroutine contexts from two keyed Named elements and one Interceptor and checks how plus,
 * get, minusKey, equality and hashCode combine them. Named returns its name from toString, so a
 * combined context's toString shows the order of its elements.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CombinedContextTest {
    static final class Named implements ContextElement {
        final ContextKey key;
        final String name;

        Named(ContextKey key, String name) {
            this.key = key;
            this.name = name;
        }

        @Override
        public ContextKey getKey() {
            return key;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    static final class Interceptor implements InterceptorElement {
        @Override
        public ContextKey getKey() {
            return InterceptorKey.INSTANCE;
        }

        @Override
        public String toString() {
            return "i";
        }
    }

    @Test
    public void plusReplacesSameKeyKeepsInterceptorOutermostAndJoinsNames() {
        // Two anonymous ContextKey subclasses are two distinct objects, which gives two unequal
        // keys.
        ContextKey ka = new ContextKey() { };
        ContextKey kb = new ContextKey() { };
        Named a = new Named(ka, "a");
        Named b = new Named(kb, "b");

        CoroutineContext context = a.plus(new Interceptor()).plus(b);
        // The interceptor was added second but is printed last.
        assertEquals("[a, b, i]", context.toString());

        // A later element with the same key replaces the earlier one; the interceptor stays last.
        CoroutineContext replaced = context.plus(new Named(ka, "a2"));
        // a2 does not take a's old first place; it goes after b, at the end of the elements that
        // are not the interceptor.
        assertEquals("[b, a2, i]", replaced.toString());
        assertEquals("a2", replaced.get(ka).toString());
        assertEquals("[b, a2]", replaced.minusKey(InterceptorKey.INSTANCE).toString());
        // Removing the key of a lone element leaves the empty-context singleton.
        assertEquals(EmptyCoroutineContext.INSTANCE, a.minusKey(ka));

        // Equality does not depend on the order the elements were added in.
        assertEquals(a.plus(b), b.plus(a));
        assertEquals(a.plus(b).hashCode(), b.plus(a).hashCode());
    }
}
