package unnamed;

/** Data of a load event. */
public class LoadEventData {
}
