package unnamed;

/**
 * Every lifecycle callback does nothing.
 */
public final class EmptyLifecycleObserver implements LifecycleCallbacks {
  @Override
  public final void onStart() {
  }

  @Override
  public final void onStop() {
  }

  @Override
  public final void onDestroy() {
  }
}
