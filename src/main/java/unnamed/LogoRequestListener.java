/*
 * A Glide listener that switches a channel row between its number text and its logo image
 * according to how the logo load ends.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** A channel logo load: shown in place of the number once loaded, the number stays on failure. */
public class LogoRequestListener implements RequestListener<Drawable> {
    public final ChannelViewHolder holder;

    public LogoRequestListener(ChannelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // On failure the number is shown again, so the row is not left blank.
        this.holder.numberView.setVisibility(View.VISIBLE);
        this.holder.logoView.setVisibility(View.GONE);
        // Returning false lets Glide go on to update the target itself.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        this.holder.numberView.setVisibility(View.GONE);
        this.holder.logoView.setVisibility(View.VISIBLE);
        // false means Glide still sets the drawable on the target.
        return false;
    }
}
