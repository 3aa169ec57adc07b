package unnamed;

/**
 * Window insets value; impl carries its behaviour and hands this holder back from its consume
 * methods.
 */
public final class WindowInsetsHolder {
    public final WindowInsetsCompat impl;

    public WindowInsetsHolder() {
        this.impl = new WindowInsetsCompat(this);
    }
}
