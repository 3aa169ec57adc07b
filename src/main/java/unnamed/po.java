package unnamed;

/** Media item shown by a SingleWindowTimeline. */
public class po {
}
