package unnamed;

/** Scratch period used to read a timeline. */
public class TimelinePeriod {
}
