/*
 * Paint settings for one filled and stroked path, stacked on VectorPath's fields; the copy
 * constructor carries all eleven of them over.
 */
package unnamed;

import android.graphics.Paint;

/**
 * Filled and stroked path. Trim values are fractions of the path length; the defaults draw the
 * whole path.
 */
public final class FullPath extends VectorPath {
    public float trimPathStart = 0.0f;
    public float trimPathEnd = 1.0f;
    public float trimPathOffset = 0.0f;
    public GradientColor fillColor;
    /**
     * Alphas run from 0 to 1, with 1 fully opaque.
     */
    public float fillAlpha = 1.0f;
    public GradientColor strokeColor;
    public Paint.Join strokeLineJoin = Paint.Join.MITER;
    public Paint.Cap strokeLineCap = Paint.Cap.BUTT;
    public float strokeMiterLimit = 4.0f;
    public float strokeAlpha = 1.0f;
    public float strokeWidth = 0.0f;

    public FullPath() {
    }

    public FullPath(FullPath copy) {
        super(copy);
        this.trimPathStart = copy.trimPathStart;
        this.trimPathEnd = copy.trimPathEnd;
        this.trimPathOffset = copy.trimPathOffset;
        // Only references are copied, so both paths share the same GradientColor objects; a change
        // to one's shader or color shows in both.
        this.fillColor = copy.fillColor;
        this.fillAlpha = copy.fillAlpha;
        this.strokeColor = copy.strokeColor;
        this.strokeLineJoin = copy.strokeLineJoin;
        this.strokeLineCap = copy.strokeLineCap;
        this.strokeMiterLimit = copy.strokeMiterLimit;
        this.strokeAlpha = copy.strokeAlpha;
        this.strokeWidth = copy.strokeWidth;
    }
}
