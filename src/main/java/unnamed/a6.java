package unnamed;

/** Condition set once a flush has been handled; a() clears it. */
public final class a6 {
    public boolean a;

    public synchronized void a() {
        a = false;
    }
}
