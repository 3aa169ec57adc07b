/*
 * Groups several two-argument fold steps over CoroutineContext elements in one class, chosen by
 * opKind. Each static constant fixes a kind, and invoke switches on it, casting the accumulator
 * and element to what that branch expects. The steps join element names, merge an element into a
 * context while keeping any interceptor outermost, add elements with plus, count or find SlotEntry
 * elements, and pass accumulators through.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ContextFoldOp extends Lambda implements SuspendFunction2 {
    public static final ContextFoldOp ADD_ELEMENT = new ContextFoldOp(2);
    public static final ContextFoldOp MERGE_ELEMENTS = new ContextFoldOp(1);
    public static final ContextFoldOp ELEMENT_FLAG = new ContextFoldOp(3);
    public static final ContextFoldOp CONCAT_NAMES = new ContextFoldOp(0);
    public static final ContextFoldOp NULLABLE_ACC = new ContextFoldOp(4);
    public static final ContextFoldOp PASS_THROUGH = new ContextFoldOp(6);
    public static final ContextFoldOp CAST_ELEMENT = new ContextFoldOp(5);

    /**
     * Picks the branch in invoke. The constants use 0 to 6 and the second constructor uses 7; 7 or
     * any other value takes the default plus branch.
     */
    public final int opKind;

    public ContextFoldOp(int opKind) {
        super(2);
        this.opKind = opKind;
    }

    /**
     * This constructor always sets kind 7, which invoke handles like kind 2 through the default
     * branch.
     */
    public ContextFoldOp(FoldOwner owner, boolean flag) {
        super(2);
        this.opKind = 7;
    }

    @Override
    public final Object invoke(Object acc, Object item) {
        switch (opKind) {
            case 0: {
                String names = (String) acc;
                ContextElement element = (ContextElement) item;
                Intrinsics.checkNotNullParameter(names, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // An empty accumulator takes the element's text alone, so folding A then B from ""
                // gives "A" and then "A, B".
                return names.length() == 0 ? element.toString() : names + ", " + element;
            }
            case 1: {
                CoroutineContext context = (CoroutineContext) acc;
                ContextElement element = (ContextElement) item;
                CoroutineContext result = element;
                Intrinsics.checkNotNullParameter(context, "acc");
                Intrinsics.checkNotNullParameter(result, "element");
                // Any element with the same key is removed first. If nothing else remains, the
                // element alone is the result.
                CoroutineContext remaining = context.minusKey(element.getKey());
                CoroutineContext empty = EmptyCoroutineContext.INSTANCE;
                // When the remaining context holds an interceptor I, it is pulled out and wrapped
                // around everything else. For example, {I, A} merged with B gives (I, (B, A)), and
                // {I} merged with B gives (I, B).
                if (remaining != empty) {
                    // Keep the interceptor element outermost.
                    InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
                    InterceptorElement interceptor = (InterceptorElement) remaining.get(interceptorKey);
                    if (interceptor == null) {
                        result = new CombinedContext(element, remaining);
                    } else {
                        CoroutineContext rest = remaining.minusKey(interceptorKey);
                        if (rest == empty) {
                            result = new CombinedContext(interceptor, result);
                        } else {
                            result = new CombinedContext(interceptor, new CombinedContext(element, rest));
                        }
                    }
                }
                return result;
            }
            case 2:
                // Uses the same plus on the context as the default branch.
                return ((CoroutineContext) acc).plus((ContextElement) item);
            case 3: {
                Boolean flag = (Boolean) acc;
                flag.booleanValue();
                ContextElement element = (ContextElement) item;
                // The accumulator flag comes back unchanged whatever the element is.
                return flag;
            }
            // Counts SlotEntry elements. A non-Integer accumulator counts as 1, and a count of 0 is
            // replaced by the element itself. From 0 the sequence is: element, then 2, then 3.
            case 4: {
                ContextElement element = (ContextElement) item;
                // Elements that are not SlotEntry leave the accumulator as it was.
                if (element instanceof SlotEntry) {
                    Integer count;
                    if (acc instanceof Integer) {
                        count = (Integer) acc;
                    } else {
                        count = null;
                    }
                    int value;
                    if (count != null) {
                        value = count;
                    } else {
                        value = 1;
                    }
                    if (value == 0) {
                        acc = element;
                    } else {
                        acc = value + 1;
                    }
                }
                return acc;
            }
            // Keeps the first SlotEntry seen; later ones are ignored.
            case 5: {
                SlotEntry found = (SlotEntry) acc;
                ContextElement element = (ContextElement) item;
                if (found == null) {
                    if (element instanceof SlotEntry) {
                        found = (SlotEntry) element;
                    } else {
                        found = null;
                    }
                }
                return found;
            }
            case 6: {
                ObjectSlots state = (ObjectSlots) acc;
                ContextElement element = (ContextElement) item;
                // The ObjectSlots accumulator is returned unchanged, and the element is ignored.
                return state;
            }
            default:
                return ((CoroutineContext) acc).plus((ContextElement) item);
        }
    }
}
