package unnamed;

/** Details of the media a load concerns. */
public class MediaDetails {
}
