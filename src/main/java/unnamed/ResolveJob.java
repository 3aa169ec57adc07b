package unnamed;

import uk.garralio.mytv.legacy.activities.MainActivity;

/**
 * One javascript:// play request, held by its {@link ScriptResolver} as session: the activity, the
 * play-request id it must still match, the source spec and the caller's error callback.
 */
public final class ResolveJob {
    public final long requestId;
    public final MainActivity owner;
    public final ScriptResolver cancellable;
    public final StreamSource spec;
    public final String quality;
    public final Listener listener;
    public final String referer;

    public ResolveJob(long requestId, MainActivity owner, ScriptResolver cancellable, StreamSource spec, String quality, Listener listener) {
        this.requestId = requestId;
        this.owner = owner;
        this.cancellable = cancellable;
        this.spec = spec;
        this.quality = quality;
        this.listener = listener;
        this.referer = spec.referer;
    }
}
