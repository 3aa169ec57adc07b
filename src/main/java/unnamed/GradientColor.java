package unnamed;

import android.graphics.Shader;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One name for two things the files use: DRM event listeners bound to a window index and period id (null
 * for all), and a fill or stroke color (a gradient shader, or a plain color int when shader is null).
 */
public class GradientColor {
    public CopyOnWriteArrayList listeners;
    public int windowIndex;
    public PeriodId periodId;
    public Shader shader;
    public int color;

    public GradientColor() {
    }

    public GradientColor(CopyOnWriteArrayList listeners, int windowIndex, PeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
