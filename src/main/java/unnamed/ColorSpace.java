/*
 * Two color spaces that code can choose between: sRGB and Display P3.
 */
package unnamed;

public enum ColorSpace {
   SRGB,
   DISPLAY_P3;
}
