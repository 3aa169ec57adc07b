package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/** The channel's own logo: a failed one goes into failedLogos and is not tried again. */
public final class FallbackLogoRequestListener extends LogoRequestListener {
    public final String url;

    public FallbackLogoRequestListener(String url, ChannelViewHolder holder) {
        super(holder);
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ChannelListAdapter.failedLogos.add(this.url);
        return super.onLoadFailed(e, model, target, isFirstResource);
    }
}
