package unnamed;

/**
 * Each opKind is a different two-argument fold step; the constants name the shared instances.
 */
public final class ContextFoldOp extends Bj implements Cf {
    public static final ContextFoldOp ADD_ELEMENT = new ContextFoldOp(2);
    public static final ContextFoldOp MERGE_ELEMENTS = new ContextFoldOp(1);
    public static final ContextFoldOp ELEMENT_FLAG = new ContextFoldOp(3);
    public static final ContextFoldOp CONCAT_NAMES = new ContextFoldOp(0);
    public static final ContextFoldOp NULLABLE_ACC = new ContextFoldOp(4);
    public static final ContextFoldOp PASS_THROUGH = new ContextFoldOp(6);
    public static final ContextFoldOp CAST_ELEMENT = new ContextFoldOp(5);

    public final int opKind;

    public ContextFoldOp(int opKind) {
        super(2);
        this.opKind = opKind;
    }

    /**
     * opKind 7 falls to the default branch, which behaves like ADD_ELEMENT.
     */
    public ContextFoldOp(Mt owner, boolean flag) {
        super(2);
        this.opKind = 7;
    }

    @Override
    public final Object invoke(Object acc, Object item) {
        switch (opKind) {
            case 0: {
                String names = (String) acc;
                F6 element = (F6) item;
                Intrinsics.e(names, "acc");
                Intrinsics.e(element, "element");
                // The first element is added without a separator: "" then a gives "a", and "a"
                // then b gives "a, b".
                return names.length() == 0 ? element.toString() : names + ", " + element;
            }
            case 1: {
                H6 context = (H6) acc;
                F6 element = (F6) item;
                H6 result = element;
                Intrinsics.e(context, "acc");
                Intrinsics.e(result, "element");
                // The element's key is removed from the accumulator first, so a later element
                // replaces an earlier one with the same key. If nothing remains, the element alone
                // is the result.
                H6 remaining = context.g(element.getKey());
                Eb empty = Eb.a;
                if (remaining != empty) {
                    // Keep the interceptor element outermost.
                    C6 interceptorKey = C6.b;
                    D6 interceptor = (D6) remaining.f(interceptorKey);
                    if (interceptor == null) {
                        result = new B5(element, remaining);
                    } else {
                        H6 rest = remaining.g(interceptorKey);
                        if (rest == empty) {
                            result = new B5(interceptor, result);
                        } else {
                            result = new B5(interceptor, new B5(element, rest));
                        }
                    }
                }
                return result;
            }
            case 2:
                return ((H6) acc).e((F6) item);
            // Returns the accumulator unchanged whatever the element is.
            case 3: {
                Boolean flag = (Boolean) acc;
                flag.booleanValue();
                F6 element = (F6) item;
                return flag;
            }
            // Counts rz elements. A non-Integer accumulator counts as 1, and a count of 0 is
            // replaced by the element itself. From 0 the sequence is: element, then 2, then 3.
            case 4: {
                F6 element = (F6) item;
                if (element instanceof rz) {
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
            // Keeps the first rz seen; later ones are ignored.
            case 5: {
                rz found = (rz) acc;
                F6 element = (F6) item;
                if (found == null) {
                    if (element instanceof rz) {
                        found = (rz) element;
                    } else {
                        found = null;
                    }
                }
                return found;
            }
            // Returns the accumulator unchanged.
            case 6: {
                vz state = (vz) acc;
                F6 element = (F6) item;
                return state;
            }
            default:
                return ((H6) acc).e((F6) item);
        }
    }
}
