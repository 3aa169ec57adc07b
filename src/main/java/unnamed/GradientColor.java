package unnamed;

import android.graphics.Shader;

/** A fill or stroke color: a gradient shader, or a plain color int when shader is null. */
public class GradientColor {
    public Shader shader;
    public int color;
}
