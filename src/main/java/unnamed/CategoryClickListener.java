package unnamed;

import android.view.View;

import uk.garralio.mytv.legacy.activities.SettingsActivity;

/** A settings category tab: a click shows the section paired with it. */
public final class CategoryClickListener implements View.OnClickListener {
    public final int index;
    public final SettingsActivity activity;

    public CategoryClickListener(int index, SettingsActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showSection(this.index);
    }
}
