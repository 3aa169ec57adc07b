/*
 * Fetches province and ISP lists from the backend, then builds a region dialog with one spinner
 * for each and preselects the choices stored in AppPrefs. Only the network call runs on
 * Dispatchers.IO; toasts, view inflation and the dialog run in the caller's context, so run must
 * be called from a main-thread coroutine. Confirmation is handed to ConfirmListener together with
 * both spinners, the dialog, the text view and the activity. Every failure path ends in a short
 * toast instead of a dialog.
 */
package unnamed

import android.app.AlertDialog
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import uk.garralio.mytv.legacy.R
import uk.garralio.mytv.legacy.activities.SettingsActivity

internal class RegionPickerLoader(
    private val activity: SettingsActivity,
    private val selectedRegionText: TextView
) {
    suspend fun run() {
        try {
            Toast.makeText(activity, "正在获取地区列表...", Toast.LENGTH_SHORT).show()
            // A missing config or an empty backend_url falls back to the built-in host, so the
            // request always has an endpoint.
            val baseUrl = AppPrefs.config?.optString("backend_url", "") ?: ""
            val endpoint = (baseUrl.ifEmpty { "http://backend.example" }) + "/api/get_region_list.php"
            val response = withContext(Dispatchers.IO) { RegionListFetch(endpoint).run() }
            // A null or empty response is reported as a plain failure without any parsing.
            if (!response.isNullOrEmpty()) {
                // Malformed JSON throws here and is reported by the catch block along with the
                // exception message.
                val json = JSONObject(response)
                if (json.optBoolean("success", false)) {
                    val provinces = json.optJSONArray("provinces")
                    val isps = json.optJSONArray("isps")
                    // Both lists must hold at least one entry; otherwise the dialog is not built
                    // and an empty-list toast is shown.
                    if (provinces != null && provinces.length() > 0 && isps != null && isps.length() > 0) {
                        val provinceList = ArrayList<String>().apply {
                            for (i in 0 until provinces.length()) add(provinces.getString(i))
                        }
                        val ispList = ArrayList<String>().apply {
                            for (i in 0 until isps.length()) add(isps.getString(i))
                        }
                        val dialogView = activity.layoutInflater.inflate(
                            R.layout.dialog_region_picker, null
                        )
                        ViewUtils.adaptView(dialogView, activity.resources)
                        val provinceSpinner = dialogView.findViewById<Spinner>(R.id.spinner_province)!!
                        val ispSpinner = dialogView.findViewById<Spinner>(R.id.spinner_isp)!!
                        val confirmButton = dialogView.findViewById<Button>(R.id.btn_confirm)!!
                        provinceSpinner.adapter = ArrayAdapter(
                            activity,
                            R.layout.item_settings_list,
                            provinceList
                        ).apply {
                            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        }
                        ispSpinner.adapter = ArrayAdapter(
                            activity,
                            R.layout.item_settings_list,
                            ispList
                        ).apply {
                            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        }
                        // A stored selection that is empty or no longer in the list leaves the
                        // spinner on its first item.
                        if (AppPrefs.getSelectedProvince().isNotEmpty()) {
                            val pos = provinceList.indexOf(AppPrefs.getSelectedProvince())
                            if (pos >= 0) provinceSpinner.setSelection(pos)
                        }
                        if (AppPrefs.getSelectedIsp().isNotEmpty()) {
                            val pos = ispList.indexOf(AppPrefs.getSelectedIsp())
                            if (pos >= 0) ispSpinner.setSelection(pos)
                        }
                        val regionDialog = AlertDialog.Builder(activity)
                            .setView(dialogView)
                            .setCancelable(true)
                            .create()
                        confirmButton.setOnClickListener(
                            ConfirmListener(
                                provinceSpinner,
                                ispSpinner,
                                regionDialog,
                                selectedRegionText,
                                activity
                            )
                        )
                        // Focus is requested in the show listener, once the dialog is on screen,
                        // rather than before show().
                        regionDialog.setOnShowListener {
                            provinceSpinner.requestFocus()
                        }
                        regionDialog.show()
                        ViewUtils.adaptDialog(regionDialog, activity.resources)
                    } else {
                        Toast.makeText(activity, "地区列表为空", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // When the backend reports failure, its error field is shown, or 未知错误 when
                    // that field is absent.
                    Toast.makeText(
                        activity,
                        "获取地区列表失败：" + (json.optString("error", "未知错误")),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(activity, "获取地区列表失败", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.message
            // Any exception is caught here, including a JSON type error from getString, and its
            // message is shown.
            Toast.makeText(activity, "获取地区列表失败：${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
