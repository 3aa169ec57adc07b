package unnamed;

/**
 * InsetsBuilder chosen from API 20 on.
 */
public class InsetsBuilderApi20 extends InsetsBuilder {
}
