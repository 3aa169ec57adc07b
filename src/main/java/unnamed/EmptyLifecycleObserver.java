/*
 * Glide lifecycle listener whose start, stop and destroy callbacks all do nothing.
 */
package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

public final class EmptyLifecycleObserver implements LifecycleListener {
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
