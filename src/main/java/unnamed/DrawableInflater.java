/*
 * Turns one drawable XML element into a Drawable, with the element kind fixed per instance.
 * Callers pass the parser positioned at the element together with its attributes and theme, and
 * get back either an inflated drawable or null; exceptions from loading or inflating are caught on
 * every branch.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

/**
 * Inflates one drawable type chosen by kind: 0 a class named in the XML, 1 AnimatedVectorDrawableCompat,
 * 2 AnimatedStateListDrawableCompat, any other VectorDrawableCompat. Any exception yields null.
 */
public final class DrawableInflater {
  public final int kind;

  public DrawableInflater(int type) {
    this.kind = type;
  }

  public final Drawable inflate(Context context, XmlResourceParser parser, AttributeSet set, Resources.Theme theme) {
    switch (this.kind) {
      case 0:
        // With no class attribute, kind 0 returns null without loading anything.
        String className = set.getClassAttribute();
        Drawable drawable = null;
        if (className != null) {
          try {
            // Loads the named class through this class's loader, requires it to subclass Drawable,
            // and calls its declared no-argument constructor; a missing class, a non-Drawable type
            // or an unusable constructor throws and leaves drawable null.
            Drawable created = (Drawable) DrawableInflater.class.getClassLoader().loadClass(className).asSubclass(Drawable.class).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            // From API 21 DrawableCompat passes the theme on; older platforms use the
            // three-argument inflate, which takes no theme.
            if (Build.VERSION.SDK_INT >= 21) {
              DrawableCompat.inflate(created, context.getResources(), parser, set, theme);
            } else {
              created.inflate(context.getResources(), parser, set);
            }
            // Assigned only after inflation succeeds, so an instance whose inflate threw is not
            // returned.
            drawable = created;
          } catch (Exception e) {
            // Do nothing
          }
        }
        return drawable;
      case 1:
        try {
          return AnimatedVectorDrawableCompat.createFromXmlInner(context, context.getResources(), parser, set, theme);
        } catch (Exception e) {
          // Do nothing
        }
        return null;
      case 2:
        try {
          Resources resources = context.getResources();
          return AnimatedStateListDrawableCompat.createFromXmlInner(context, resources, parser, set, theme);
        } catch (Exception e) {
          // Do nothing
        }
        return null;
      default:
        try {
          Resources resources2 = context.getResources();
          // Unlike the animated cases, the plain vector case is built from resources alone,
          // without the Context.
          return VectorDrawableCompat.createFromXmlInner(resources2, parser, set, theme);
        } catch (Exception e) {
          // Do nothing
        }
        return null;
    }
  }
}
