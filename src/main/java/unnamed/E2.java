package unnamed;

/** Audio sink whose output routing can be set. */
public class E2 extends g8 {
}
