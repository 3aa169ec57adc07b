package unnamed;

/** Data describing what a load event concerns. */
public class MediaLoadInfo {
}
