/*
 * Binds a list of channels to RecyclerView rows showing a number, a display name, the current
 * programme and optionally a logo. The constructor reads theme, spacing and logo settings and
 * builds shared Glide options. onCreateViewHolder picks a layout from the theme, and
 * onBindViewHolder fills the row, sizes it and starts any logo load. Programme text is cached per
 * channel name, and selectedIndex marks one row as selected, changed through setSelectedIndex.
 * Clicks, long clicks, focus and keys go to dispatcher objects built around the holder.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import uk.garralio.mytv.legacy.R;
import uk.garralio.mytv.legacy.data.Channel;
import uk.garralio.mytv.legacy.data.EpgProgramme;
import uk.garralio.mytv.legacy.data.EpgUtils;

public final class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so a logo URL listed here is skipped by every adapter instance.
     */
    public static final LinkedHashSet<String> failedLogos = new LinkedHashSet<>();

    public final List<Channel> channels;

    /**
     * Maps a channel name to its formatted current programme, or to null when none was found;
     * binds check this before asking EpgUtils.
     */
    public final LinkedHashMap<String, String> programmeCache;

    public final Function1 selectListener;
    public int selectedIndex;
    public final boolean showLogo;
    public final boolean isElderlyTheme;

    public final Function1 longClickListener;

    public final String panelSpacing;

    public final Function2 focusListener;

    public final RequestOptions glideOptions;

    public final String theme;

    public final Function1 channelNumbers;

    /**
     * Settings are read from AppPreferences.prefs only here, so a preference change shows only in
     * a new adapter. prefs must be initialised first or the Kotlin uninitialized-property
     * exception is thrown.
     */
    public ChannelListAdapter(List<Channel> channels, Function1 selectListener, Function1 longClickListener, Function2 focusListener, Function1 channelNumbers) {
        Intrinsics.checkNotNullParameter(channels, "channels");
        this.channels = channels;
        this.selectListener = selectListener;
        this.longClickListener = longClickListener;
        this.focusListener = focusListener;
        this.channelNumbers = channelNumbers;
        SharedPreferences sharedPreferences = AppPreferences.prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
        String string = sharedPreferences.getString("ui_theme", "modern");
        if (string == null) {
            string = "modern";
        }
        // The neon check runs on the raw string, before trimming and lowercasing; the result is
        // then normalised, so " Elderly " becomes "elderly".
        if (string.equals("neon")) {
            string = "modern";
        }
        String trimmed = StringUtils.trim(string).toString();
        Locale locale = Locale.ROOT;
        String lowerCase = trimmed.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        this.theme = lowerCase;
        this.isElderlyTheme = lowerCase.equals("elderly");
        boolean isOldSdk = Build.VERSION.SDK_INT < 21;
        SharedPreferences sharedPreferences2 = AppPreferences.prefs;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
        String spacing = sharedPreferences2.getString("panel_spacing", "normal");
        this.panelSpacing = spacing == null ? "normal" : spacing;
        SharedPreferences sharedPreferences3 = AppPreferences.prefs;
        if (sharedPreferences3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
        this.showLogo = sharedPreferences3.getBoolean("show_channel_logo", true);
        this.programmeCache = new LinkedHashMap<>();
        setHasStableIds(true);
        RequestOptions options = new RequestOptions();
        int timeout;
        // Before API 21 logos are sized to 80x80 pixels with a 1000 ms timeout, otherwise to 96x96
        // with 1500 ms.
        if (isOldSdk) {
            options.override(80, 80);
            timeout = 1000;
        } else {
            options.override(96, 96);
            timeout = 1500;
        }
        options.timeout(timeout);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.fitCenter();
        this.glideOptions = options;
    }

    @Override
    public final int getItemCount() {
        return this.channels.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so with stable ids on, a channel's id changes whenever the list
        // order changes.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        Channel channel = this.channels.get(position);
        Function1 numbers = this.channelNumbers;
        int number;
        // The optional channelNumbers callback maps a position to its displayed number; without
        // it, position 0 shows as 1.
        if (numbers != null) {
            number = ((Number) numbers.invoke(position)).intValue();
        } else {
            number = position + 1;
        }
        boolean elderly = this.isElderlyTheme;
        String numberText;
        if (elderly) {
            numberText = String.valueOf(number);
        } else {
            // Non-elderly themes pad to four digits: 7 becomes 0007, while 12345 keeps all five.
            numberText = String.format("%04d", Arrays.copyOf(new Object[]{Integer.valueOf(number)}, 1));
        }
        TextView numberView = holder.numberView;
        numberView.setText(numberText);
        holder.nameView.setText(channel.getDisplayName());
        String programmeText = "";
        // containsKey, not a null result from get, decides the lookup, so a channel with no
        // current programme is cached as null and not looked up again; rows with the same name
        // share one entry.
        if (this.programmeCache.containsKey(channel.getName())) {
            String cached = this.programmeCache.get(channel.getName());
            if (cached != null) {
                programmeText = cached;
            }
        } else {
            EpgUtils utils = EpgUtils.INSTANCE;
            EpgProgramme currentProgramme = utils.getCurrentProgramme(channel.getName());
            // The text is the start time as formatted by EpgUtils, a space, then the title.
            String current = currentProgramme != null ? utils.formatTime(currentProgramme.getStartAt()) + " " + currentProgramme.getTitle() : null;
            this.programmeCache.put(channel.getName(), current);
            if (current != null) {
                programmeText = current;
            }
        }
        holder.programmeView.setText(programmeText);
        final View view = holder.itemView;
        view.setSelected(position == this.selectedIndex);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        float density = context.getResources().getDisplayMetrics().density;
        // compact gives no bottom margin and a 56dp height, loose gives 8dp and 88dp, and any
        // other value 4dp and 72dp. At density 2.0 the default becomes 8px and 144px, with
        // fractions dropped by the int cast.
        Pair2 pair = Intrinsics.areEqual(this.panelSpacing, "compact") ? new Pair2(0, (int) (56 * density)) : Intrinsics.areEqual(this.panelSpacing, "loose") ? new Pair2((int) (8 * density), (int) (88 * density)) : new Pair2((int) (4 * density), (int) (72 * density));
        final int bottomMargin = ((Number) pair.first).intValue();
        final int height = ((Number) pair.second).intValue();
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Margin and height are only applied when the params are RecyclerView.LayoutParams; other params keep their size.
        final ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof RecyclerView.LayoutParams ? (RecyclerView.LayoutParams) layoutParams : null;
        if (marginLayoutParams != null) {
            marginLayoutParams.bottomMargin = bottomMargin;
            marginLayoutParams.height = height;
            view.setLayoutParams(marginLayoutParams);
        }
        ImageView logoView = holder.logoView;
        // The elderly theme or a disabled logo setting shows only the number.
        if (elderly || !this.showLogo) {
            numberView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
        } else {
            String logo = channel.getLogo();
            final String name = channel.getName();
            SharedPreferences sharedPreferences = AppPreferences.prefs;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
                throw null;
            }
            // The logo_provider template and channel name go to LogoUrlBuilder; when it yields a
            // non-empty URL, the channel's own logo is not tried.
            String string = sharedPreferences.getString("logo_provider", "https://logos.example/tv/{name}.png");
            if (string == null) {
                string = "https://logos.example/tv/{name}.png";
            }
            String logoUrl = LogoUrlBuilder.build(name, string);
            // Each bind starts in the number-only state, since a recycled view may still show a
            // previous channel; any later change is left to the request listeners.
            numberView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
            RequestOptions options = this.glideOptions;
            if (logoUrl != null && logoUrl.length() != 0) {
                channel.getName();
                if (logoUrl.length() == 0) {
                    numberView.setVisibility(View.VISIBLE);
                    logoView.setVisibility(View.GONE);
                } else {
                    Context context2 = view.getContext();
                    try {
                        Glide.with(context2).load(logoUrl).apply(options).listener(new LogoRequestListener(holder)).into(logoView);
                    } catch (Exception e) {
                        numberView.setVisibility(View.VISIBLE);
                        logoView.setVisibility(View.GONE);
                    }
                }
            } else if (logo.length() > 0 && !failedLogos.contains(logo)) {
                Context context3 = view.getContext();
                Glide.with(context3).load(logo).apply(options).timeout(2000).listener(new FallbackLogoRequestListener(logo, holder)).into(logoView);
            } else {
                numberView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
            }
        }
        // Listeners are set again on every bind because recycled views move between channels.
        view.setOnClickListener(new ClickDispatcher(holder, this, 0));
        view.setOnLongClickListener(new ChannelLongClickListener(holder, this));
        view.setOnFocusChangeListener(new FocusChangeDispatcher(this, holder, 0));
        view.setOnKeyListener(new KeyDispatcher(0, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        String theme = this.theme;
        // The theme picks the row layout; modern and any unknown value use the default layout, and
        // viewType is not consulted.
        int layoutId = theme.equals("elderly") ? R.layout.item_channel_elderly : theme.equals("classic") ? R.layout.item_channel_classic : theme.equals("minimal") ? R.layout.item_channel_minimal : R.layout.item_channel_default;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        Intrinsics.checkNotNull(view);
        return new ChannelViewHolder(view);
    }

    public final void setSelectedIndex(int index) {
        // Same, negative or out-of-range indexes are ignored. Otherwise both the old and the new
        // row are rebound, so onBindViewHolder moves the selected state.
        if (index == this.selectedIndex || index < 0 || index >= this.channels.size()) {
            return;
        }
        int previous = this.selectedIndex;
        this.selectedIndex = index;
        notifyItemChanged(previous);
        notifyItemChanged(index);
    }
}
