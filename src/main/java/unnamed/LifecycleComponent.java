package unnamed;

/**
 * Component whose lifecycle a LifecycleRecord tracks.
 */
public interface LifecycleComponent {
}
