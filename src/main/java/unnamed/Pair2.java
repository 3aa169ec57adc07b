package unnamed;

/** Two values, read as the fields first and second. */
public final class Pair2<A, B> {
    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
