/*
 * Renders a tree of vector groups and paths onto a Canvas. drawGroup walks the tree depth-first,
 * composing each group's local matrix onto its parent's, then scales viewport units to the target
 * size. Clip paths narrow the canvas, and other paths are trimmed, filled and stroked with lazily
 * created paints that are reused across paths. The copy constructor rebuilds the tree and
 * registers named nodes in namedNodes, and the alpha accessors convert between 0–255 and 0–1.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;

import androidx.collection.ArrayMap;
import androidx.core.graphics.PathParser;

public final class VectorDrawableRenderer {
    public static final Matrix tempMatrix = new Matrix();
    /**
     * Group matrix followed by the viewport-to-pixel scale, rebuilt for each path.
     */
    public final Matrix finalMatrix = new Matrix();
    public final VectorGroup root;
    /**
     * Viewport sizes are the units path data is written in; drawGroup divides by them, so a zero
     * viewport gives an infinite scale.
     */
    public float baseWidth = 0.0f;
    public float baseHeight = 0.0f;
    public float viewportWidth = 0.0f;
    public float viewportHeight = 0.0f;
    public final Path renderPath;
    public final Path renderClipPath;
    public Paint strokePaint;
    public Paint fillPaint;
    public PathMeasure pathMeasure;
    /**
     * Overall opacity from 0 to 255.
     */
    public int rootAlpha = 255;
    public String rootName = null;
    public Boolean autoMirrored = null;
    /**
     * Maps names to nodes; the copy constructor fills it while copying the tree and adds this
     * renderer under rootName.
     */
    public final ArrayMap namedNodes = new ArrayMap();

    public VectorDrawableRenderer() {
        this.root = new VectorGroup();
        this.renderPath = new Path();
        this.renderClipPath = new Path();
    }

    public final void drawGroup(VectorGroup vectorGroup, Matrix matrix, Canvas canvas, int w, int h) {
        // Each group keeps parent times local in its own stackedMatrix, which its children then
        // receive as their parent matrix.
        vectorGroup.stackedMatrix.set(matrix);
        Matrix matrix2 = vectorGroup.stackedMatrix;
        matrix2.preConcat(vectorGroup.localMatrix);
        // Save and restore keep a ClipPath's clip limited to the rest of this group and its
        // descendants.
        canvas.save();
        for (int i = 0; i < vectorGroup.children.size(); i++) {
            VectorNode vectorNode = (VectorNode) vectorGroup.children.get(i);
            if (vectorNode instanceof VectorGroup) {
                drawGroup((VectorGroup) vectorNode, matrix2, canvas, w, h);
            } else if (vectorNode instanceof VectorPath) {
                VectorPath vectorPath = (VectorPath) vectorNode;
                float max = this.viewportWidth;
                // Per-axis scale from viewport to target; a 24×24 viewport drawn at 48×96 gives 2
                // and 4, with min 2.
                float f = w / max;
                float max2 = this.viewportHeight;
                float f2 = h / max2;
                float min = Math.min(f, f2);
                Matrix matrix3 = this.finalMatrix;
                matrix3.set(matrix2);
                matrix3.postScale(f, f2);
                // Scale factor of the group matrix, used for the stroke width
                float[] fArr = {0.0f, 1.0f, 1.0f, 0.0f};
                matrix2.mapVectors(fArr);
                float f3 = (float) Math.hypot(fArr[0], fArr[1]);
                float f4 = (float) Math.hypot(fArr[2], fArr[3]);
                float f5 = (fArr[0] * fArr[3]) - (fArr[1] * fArr[2]);
                float f6 = Math.max(f3, f4);
                float abs = f6 > 0.0f ? Math.abs(f5) / f6 : 0.0f;
                // A zero scale means the group matrix collapses the path, so nothing is drawn for
                // it.
                if (abs != 0.0f) {
                    Path path = this.renderPath;
                    path.reset();
                    PathParser.PathDataNode[] pathNodeArr = vectorPath.nodes;
                    if (pathNodeArr != null) {
                        PathParser.PathDataNode.nodesToPath(pathNodeArr, path);
                    }
                    Path path2 = this.renderClipPath;
                    path2.reset();
                    if (vectorPath instanceof ClipPath) {
                        path2.setFillType(vectorPath.fillRule == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                        // The clip is the path mapped into pixels, intersected with the current
                        // canvas clip.
                        path2.addPath(path, matrix3);
                        canvas.clipPath(path2);
                    } else {
                        FullPath fullPath = (FullPath) vectorPath;
                        float f7 = fullPath.trimPathStart;
                        // Trim fractions are shifted by the offset and wrapped into 0–1. For
                        // example, start 0.25, end 0.75 and offset 0.5 give 0.75 and 0.25, so the
                        // piece from 0.75 to the end and the piece from 0 to 0.25 are kept.
                        if (f7 != 0.0f || fullPath.trimPathEnd != 1.0f) {
                            float f8 = fullPath.trimPathOffset;
                            float f9 = (f7 + f8) % 1.0f;
                            float f10 = (fullPath.trimPathEnd + f8) % 1.0f;
                            if (this.pathMeasure == null) {
                                this.pathMeasure = new PathMeasure();
                            }
                            this.pathMeasure.setPath(path, false);
                            float length = this.pathMeasure.getLength();
                            float f11 = f9 * length;
                            float f12 = f10 * length;
                            path.reset();
                            if (f11 > f12) {
                                this.pathMeasure.getSegment(f11, length, path, true);
                                this.pathMeasure.getSegment(0.0f, f12, path, true);
                            } else {
                                this.pathMeasure.getSegment(f11, f12, path, true);
                            }
                            path.rLineTo(0.0f, 0.0f);
                        }
                        path2.addPath(path, matrix3);
                        GradientColor gradientColor = fullPath.fillColor;
                        // A fill with no shader and color 0 is skipped entirely.
                        if (gradientColor.shader != null || gradientColor.color != 0) {
                            if (this.fillPaint == null) {
                                // Flag 1 is Paint.ANTI_ALIAS_FLAG.
                                Paint paint = new Paint(1);
                                this.fillPaint = paint;
                                paint.setStyle(Paint.Style.FILL);
                            }
                            Paint paint2 = this.fillPaint;
                            Shader shader = gradientColor.shader;
                            if (shader != null) {
                                // The shader takes the final matrix so the gradient follows the
                                // path's transform.
                                shader.setLocalMatrix(matrix3);
                                paint2.setShader(shader);
                                paint2.setAlpha(Math.round(fullPath.fillAlpha * 255.0f));
                            } else {
                                paint2.setShader(null);
                                paint2.setAlpha(255);
                                int i2 = gradientColor.color;
                                float f13 = fullPath.fillAlpha;
                                // Scales only the color's own alpha by fillAlpha: 0x80FF0000 with
                                // fillAlpha 0.5 gives alpha 64, so 0x40FF0000.
                                paint2.setColor((i2 & 16777215) | (((int) (Color.alpha(i2) * f13)) << 24));
                            }
                            paint2.setColorFilter(null);
                            // The fill rule is set on the clip path object because that is the
                            // mapped path being drawn.
                            path2.setFillType(fullPath.fillRule == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                            canvas.drawPath(path2, paint2);
                        }
                        GradientColor gradientColor2 = fullPath.strokeColor;
                        if (gradientColor2.shader != null || gradientColor2.color != 0) {
                            if (this.strokePaint == null) {
                                Paint paint3 = new Paint(1);
                                this.strokePaint = paint3;
                                paint3.setStyle(Paint.Style.STROKE);
                            }
                            Paint paint4 = this.strokePaint;
                            Paint.Join join = fullPath.strokeLineJoin;
                            if (join != null) {
                                paint4.setStrokeJoin(join);
                            }
                            Paint.Cap cap = fullPath.strokeLineCap;
                            if (cap != null) {
                                paint4.setStrokeCap(cap);
                            }
                            paint4.setStrokeMiter(fullPath.strokeMiterLimit);
                            Shader shader2 = gradientColor2.shader;
                            if (shader2 != null) {
                                shader2.setLocalMatrix(matrix3);
                                paint4.setShader(shader2);
                                paint4.setAlpha(Math.round(fullPath.strokeAlpha * 255.0f));
                            } else {
                                paint4.setShader(null);
                                paint4.setAlpha(255);
                                int i3 = gradientColor2.color;
                                float f14 = fullPath.strokeAlpha;
                                paint4.setColor((i3 & 16777215) | (((int) (Color.alpha(i3) * f14)) << 24));
                            }
                            paint4.setColorFilter(null);
                            // The stroke width follows both the group scale and the smaller
                            // viewport scale: width 2, group scale 3 and min 2 give 12 pixels.
                            paint4.setStrokeWidth(fullPath.strokeWidth * (abs * min));
                            canvas.drawPath(path2, paint4);
                        }
                    }
                }
            }
        }
        // Restores the canvas state saved for this group, dropping any clips its children added.
        canvas.restore();
    }

    public float getAlpha() {
        return getRootAlpha() / 255.0f;
    }

    public int getRootAlpha() {
        return this.rootAlpha;
    }

    /**
     * The product is truncated, so 0.5 becomes 127.
     */
    public void setAlpha(float f) {
        setRootAlpha((int) (f * 255.0f));
    }

    public void setRootAlpha(int rootAlpha) {
        this.rootAlpha = rootAlpha;
    }

    /**
     * Copies sizes, alpha and name and builds a new tree from the source's root. The paints and
     * path measure are not copied and are created on first draw.
     */
    public VectorDrawableRenderer(VectorDrawableRenderer vectorDrawableRenderer) {
        this.root = new VectorGroup(vectorDrawableRenderer.root, this.namedNodes);
        this.renderPath = new Path(vectorDrawableRenderer.renderPath);
        this.renderClipPath = new Path(vectorDrawableRenderer.renderClipPath);
        this.baseWidth = vectorDrawableRenderer.baseWidth;
        this.baseHeight = vectorDrawableRenderer.baseHeight;
        this.viewportWidth = vectorDrawableRenderer.viewportWidth;
        this.viewportHeight = vectorDrawableRenderer.viewportHeight;
        this.rootAlpha = vectorDrawableRenderer.rootAlpha;
        this.rootName = vectorDrawableRenderer.rootName;
        String str = vectorDrawableRenderer.rootName;
        if (str != null) {
            this.namedNodes.put(str, this);
        }
        this.autoMirrored = vectorDrawableRenderer.autoMirrored;
    }
}
