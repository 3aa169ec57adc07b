package unnamed;

/**
 * InsetsBuilder chosen from API 29 on.
 */
public class InsetsBuilderApi29 extends InsetsBuilder {
}
