package unnamed;

/** Details of a load. */
public class LoadDetails {
}
