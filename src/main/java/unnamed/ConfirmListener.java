/*
 * One click does the whole confirm: both spinner choices are read, written to shared preferences
 * in a single edit, shown in the settings row, and the dialog is dismissed.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import uk.garralio.mytv.legacy.activities.SettingsActivity;

/** The region picker's confirm: saves the chosen region and ISP, shows them in the row, closes. */
public final class ConfirmListener implements View.OnClickListener {
    public final Spinner regionSpinner;
    public final Spinner ispSpinner;
    public final AlertDialog dialog;
    public final TextView regionText;
    public final SettingsActivity activity;

    public ConfirmListener(Spinner regionSpinner, Spinner ispSpinner, AlertDialog dialog, TextView regionText, SettingsActivity activity) {
        this.regionSpinner = regionSpinner;
        this.ispSpinner = ispSpinner;
        this.dialog = dialog;
        this.regionText = regionText;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // getSelectedItem gives null when nothing is selected, and String.valueOf turns that into
        // the text "null", which is then saved and shown as is.
        String region = String.valueOf(this.regionSpinner.getSelectedItem());
        String isp = String.valueOf(this.ispSpinner.getSelectedItem());
        // Both keys go into one editor, so region and ISP are committed together; apply writes in
        // the background.
        AppPreferences.prefs.edit().putString("selected_region", region).putString("selected_isp", isp).apply();
        // With region A and ISP B, the row shows the fixed prefix followed by "A - B".
        this.regionText.setText("当前：" + region + " - " + isp);
        this.dialog.dismiss();
    }
}
