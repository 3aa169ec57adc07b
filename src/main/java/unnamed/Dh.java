package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

/**
 * Sample streams of one HLS variant: v its sample queues, n its loaded chunks, aq the queue index
 * of each track (-1 none), at which queues are enabled, ao the track groups, ap the groups that end
 * at once, az whether loading finished, am the last reported format, k the event dispatcher, b the
 * track type, ah the primary queue and al its upstream format.
 */
public abstract class Dh {
    public rv[] v;
    public final ArrayList n = new ArrayList();
    public int[] aq;
    public boolean[] at;
    public TrackGroupList ao;
    public Set ap;
    public boolean az;
    public Ae am;
    public P5 k;
    public int b;
    public int ah;
    public Ae al;

    /** Throws IllegalStateException unless prepared. */
    public abstract void h();

    /** Whether a seek is pending. */
    public abstract boolean w();

    /** Throws a load error that stops playback, if there is one. */
    public abstract void ab() throws IOException;
}
