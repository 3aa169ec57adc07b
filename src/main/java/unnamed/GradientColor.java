package unnamed;

import android.graphics.Shader;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A fill or stroke color: a gradient shader, or a plain color int when shader is null.
 * (Under the same name: DRM event listeners bound to a window index and period id, null for all.)
 */
public class GradientColor {
    public Shader shader;
    public int color;

    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final PeriodId periodId;

    public GradientColor() {
        this(null, 0, null);
    }

    public GradientColor(CopyOnWriteArrayList listeners, int windowIndex, PeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
