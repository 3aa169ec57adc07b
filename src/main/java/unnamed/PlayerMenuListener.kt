/*
 * Turns a numeric action code, fixed when the listener is built, into one response to a menu
 * click, always applied to the MainActivity it was given. Many codes call straight into the
 * activity. Codes 9 and 10 build a source list or a line list as dialogs in code, and code 11
 * builds a seek dialog. Codes 12 to 14 cycle the aspect ratio, the player or the decoder and store
 * the new choice. Any unlisted code clears caches. Each list dialog shares one ObjectHolder with
 * its row listeners, and the holder is filled with the dialog only after create(). Messages pick
 * Traditional Chinese, English or Simplified Chinese from app_language, falling back to
 * default_language.
 */
package unnamed

/**
 * Keeps no state beyond its two constructor values, so one class serves every menu button, each
 * given its own action code.
 */
class PlayerMenuListener(
    val action: Int,
    val activity: uk.garralio.mytv.legacy.activities.MainActivity
) : android.view.View.OnClickListener {

    /**
     * The clicked view is never read, so the result depends only on action and the activity's
     * current state.
     */
    override fun onClick(v: android.view.View) {
        when (action) {
            // The error layout is hidden before checkUserStatus runs, so it is already gone during
            // the status check.
            0 -> { activity.errorLayout.visibility = android.view.View.GONE; activity.checkUserStatus() }
            // finishAffinity exists only from API 16, so older devices close just this activity
            // instead of the activities below it that share its affinity.
            1 -> { if (android.os.Build.VERSION.SDK_INT >= 16) activity.finishAffinity() else activity.finish() }
            2 -> { activity.hideSplashAd() }
            3 -> activity.reloadChannels()
            4 -> { activity.showChannelPanel2() }
            // The channel list is marked closed and controlsView is hidden, skipped when null,
            // before SettingsActivity is opened.
            5 -> { activity.channelListOpen = false; activity.controlsView?.visibility = android.view.View.GONE; activity.startActivity(android.content.Intent(activity, uk.garralio.mytv.legacy.activities.SettingsActivity::class.java)) }
            6 -> activity.finish()
            // Nothing happens unless canToggleFavorite is true; codes 7 and 8 run the same check
            // and call.
            7 -> { if (activity.canToggleFavorite) activity.showSourceList() }
            8 -> { if (activity.canToggleFavorite) activity.showSourceList() }
            9 -> {
                // loadSources is called first, then cachedChannels is read, and the whole source
                // dialog below is built from cachedChannels.
                activity.loadSources()
                if (activity.cachedChannels.isEmpty()) {
                    val lang7 = AppPreferences.sp.getString("app_language", "") ?: ""
                    // The language is app_language when non-empty, else default_language, else
                    // zh-CN. Any value other than zh-TW or en gets Simplified Chinese, and every
                    // language check below repeats this rule.
                    val effectiveLang7 = if (lang7.isNotEmpty()) lang7 else AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
                    android.widget.Toast.makeText(activity, if (effectiveLang7 == "zh-TW") "沒有可用的訂閱源"
                        else if (effectiveLang7 == "en") "No sources available"
                        else "没有可用的订阅源", android.widget.Toast.LENGTH_SHORT).show()
                    return
                }
                val savedUrl = AppPreferences.sp.getString("source_url", "") ?: ""
                // Finds the entry whose url equals source_url; with no match, indexOfFirst gives
                // -1, which becomes 0, so the first row gets focus.
                val idx = activity.cachedChannels.indexOfFirst { it.url == savedUrl }.let { if (it < 0) 0 else it }

                // dp values become pixels by multiplying by density and truncating: at density
                // 1.5, 24 dp is 36 px and 20 dp is 30 px.
                val layout = android.widget.LinearLayout(activity).apply {
                    orientation = android.widget.LinearLayout.VERTICAL
                    setBackgroundResource(uk.garralio.mytv.legacy.activities.MainActivity.getThemeIconRes())
                    setPadding(
                        (24 * activity.resources.displayMetrics.density).toInt(),
                        (20 * activity.resources.displayMetrics.density).toInt(),
                        (24 * activity.resources.displayMetrics.density).toInt(),
                        (16 * activity.resources.displayMetrics.density).toInt()
                    )
                }
                val titleRow = android.widget.LinearLayout(activity).apply {
                    orientation = android.widget.LinearLayout.HORIZONTAL
                    gravity = android.view.Gravity.CENTER_VERTICAL
                }
                titleRow.addView(android.widget.TextView(activity).apply {
                    text = LocaleText.select("选择订阅源", "選擇訂閱源", "Select Source")
                    setTextColor(android.graphics.Color.WHITE)
                    textSize = 20f
                    setTypeface(null, android.graphics.Typeface.BOLD)
                    // Width 0 with weight 1 gives the title all the space the refresh button
                    // leaves, which pushes the button to the row's end.
                    layoutParams = android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                })
                val refreshBtn = android.widget.Button(activity).apply {
                    text = LocaleText.select("刷新", "刷新", "Refresh")
                    textSize = 14f
                    setTextColor(android.graphics.Color.WHITE)
                    setBackgroundResource(uk.garralio.mytv.legacy.activities.MainActivity.getThemeLayoutRes())
                    setPadding((16 * activity.resources.displayMetrics.density).toInt(), (6 * activity.resources.displayMetrics.density).toInt(), (16 * activity.resources.displayMetrics.density).toInt(), (6 * activity.resources.displayMetrics.density).toInt())
                    isFocusable = true; isFocusableInTouchMode = true; isClickable = true
                }
                titleRow.addView(refreshBtn); layout.addView(titleRow)

                // Holds the dialog once it is created, so the listeners can dismiss it
                val dialogRef = ObjectHolder()
                // The refresh listener gets the holder while it is still empty; it is filled once
                // the dialog is created below.
                refreshBtn.setOnClickListener(ClickDispatcher(dialogRef, activity, 5))
                val list = android.widget.LinearLayout(activity).apply {
                    orientation = android.widget.LinearLayout.VERTICAL
                    layoutParams = android.widget.LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = (16 * activity.resources.displayMetrics.density).toInt() }
                }
                val focusables = mutableListOf<android.view.View>()
                activity.cachedChannels.forEachIndexed { _, item ->
                    val curUrl = AppPreferences.sp.getString("source_url", "") ?: ""
                    val sel = item.url == curUrl
                    val row = android.widget.LinearLayout(activity).apply {
                        orientation = android.widget.LinearLayout.HORIZONTAL
                        gravity = android.view.Gravity.CENTER_VERTICAL
                        setPadding((16 * activity.resources.displayMetrics.density).toInt(), (14 * activity.resources.displayMetrics.density).toInt(), (16 * activity.resources.displayMetrics.density).toInt(), (14 * activity.resources.displayMetrics.density).toInt())
                        isFocusable = true; isFocusableInTouchMode = true; isClickable = true
                        // Passes mode 1, where the line dialog below passes 0 for the same kind of
                        // row.
                        setOnFocusChangeListener(FocusHighlightListener(1, activity))
                    }
                    row.addView(android.widget.TextView(activity).apply {
                        text = item.name; textSize = 16f; setTextColor(android.graphics.Color.WHITE)
                        layoutParams = android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    })
                    if (sel) {
                        row.addView(android.widget.TextView(activity).apply {
                            text = "✓"; textSize = 18f; setTextColor(uk.garralio.mytv.legacy.activities.MainActivity.getThemeAccentColor())
                        })
                    }
                    row.setOnClickListener(SourceClickListener(item, dialogRef, activity, 1))
                    row.setOnKeyListener(SourceKeyListener(item, dialogRef, activity))
                    list.addView(row); focusables.add(row)
                }
                // The rows sit in a ScrollView, so a long source list scrolls inside the dialog.
                layout.addView(android.widget.ScrollView(activity).apply { addView(list); layoutParams = android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT) })
                val lang9 = AppPreferences.sp.getString("app_language", "") ?: ""
                val effectiveLang9 = if (lang9.isNotEmpty()) lang9 else AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
                layout.addView(android.widget.TextView(activity).apply { 
                    text = if (effectiveLang9 == "zh-TW") "短按切換訂閱源" else if (effectiveLang9 == "en") "Tap to switch source" else "短按切换订阅源"
                    setTextColor(0xFFAAAAAA.toInt()); textSize = 12f; gravity = android.view.Gravity.END
                    layoutParams = android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT)
                        .apply { topMargin = (16 * activity.resources.displayMetrics.density).toInt() }
                })
                // The dialog is created before the holder is filled, and the row listeners already
                // hold that holder, so the dialog is in it before any row can be clicked.
                val dialog = android.app.AlertDialog.Builder(activity).setView(layout).create()
                dialogRef.value = dialog
                // A transparent window background leaves the themed background on layout as the
                // dialog's only visible frame.
                dialog.window?.also { window -> window.setBackgroundDrawableResource(android.R.color.transparent) }
                // Views built in code have no id, and nextFocusUpId and nextFocusDownId link views
                // by id, so ids are generated first.
                refreshBtn.id = android.view.View.generateViewId()
                if (focusables.isNotEmpty()) {
                    // The first row gets its id here, before it is linked to the refresh button,
                    // and the loop below skips index 0 so this id stays.
                    focusables[0].id = android.view.View.generateViewId()
                    refreshBtn.nextFocusDownId = focusables[0].id
                    focusables[0].nextFocusUpId = refreshBtn.id
                }
                for (i in focusables.indices) {
                    if (i > 0) focusables[i].id = android.view.View.generateViewId()
                    // Each later row's up link points to the row before it, so pressing up walks
                    // back through the list to the refresh button.
                    if (i > 0) focusables[i].nextFocusUpId = focusables[i - 1].id
                    if (i < focusables.size - 1) focusables[i].nextFocusDownId = focusables[i + 1].id
                }
                // The show listener gets a copy of the rows, the start index idx and mode 0, and
                // runs once the dialog is shown.
                dialog.setOnShowListener(ItemFocusOnShowListener(ArrayList(focusables), idx, 0))
                dialog.show()
                // The size is set after show(): the width is 40 percent of the screen width,
                // truncated, so 1920 px gives 768 px, and the height follows the content.
                val w = (activity.resources.displayMetrics.widthPixels * 0.4).toInt()
                val h = android.view.WindowManager.LayoutParams.WRAP_CONTENT
                dialog.window?.setLayout(w, h)
            }
            10 -> {
                val ch = activity.getCurrentChannel()
                // A null channel or one with no urls shows one message and returns; exactly one
                // url shows another message, so the dialog needs at least two lines.
                if (ch == null || ch.urlList.isEmpty()) {
                    val lang12 = AppPreferences.sp.getString("app_language", "") ?: ""
                    val effectiveLang12 = if (lang12.isNotEmpty()) lang12 else AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
                    android.widget.Toast.makeText(activity, if (effectiveLang12 == "zh-TW") "當前頻道無可用線路"
                        else if (effectiveLang12 == "en") "No lines available"
                        else "当前频道无可用线路", android.widget.Toast.LENGTH_SHORT).show()
                    return
                }
                val lines = ch.urlList
                if (lines.size <= 1) {
                    android.widget.Toast.makeText(activity, LocaleText.select("当前频道只有一条线路", "當前頻道只有一條線路", "Only one line"), android.widget.Toast.LENGTH_SHORT).show()
                    return
                }
                // The start row comes from clampIndex with routeIndex and the last valid index;
                // for four lines that bound is 3.
                val idx = MathUtils.clampIndex(activity.routeIndex, lines.size - 1)
                val layout = android.widget.LinearLayout(activity).apply {
                    orientation = android.widget.LinearLayout.VERTICAL
                    setBackgroundResource(uk.garralio.mytv.legacy.activities.MainActivity.getThemeIconRes())
                    setPadding(
                        (24 * activity.resources.displayMetrics.density).toInt(),
                        (20 * activity.resources.displayMetrics.density).toInt(),
                        (24 * activity.resources.displayMetrics.density).toInt(),
                        (16 * activity.resources.displayMetrics.density).toInt()
                    )
                }
                layout.addView(android.widget.TextView(activity).apply {
                    val lang = AppPreferences.sp.getString("app_language", "") ?: ""
                    val effectiveLang = if (lang.isNotEmpty()) lang else AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
                    text = if (effectiveLang == "zh-TW") "選擇線路"
                        else if (effectiveLang == "en") "Select Line"
                        else "选择线路"
                    setTextColor(android.graphics.Color.WHITE)
                    textSize = 20f
                    setTypeface(null, android.graphics.Typeface.BOLD)
                })
                // Holds the dialog once it is created, so the listeners can dismiss it
                val dialogRef = ObjectHolder()
                val list = android.widget.LinearLayout(activity).apply {
                    orientation = android.widget.LinearLayout.VERTICAL
                    layoutParams = android.widget.LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = (16 * activity.resources.displayMetrics.density).toInt() }
                }
                val focusables = mutableListOf<android.view.View>()
                // Builds one row per url, labeled by lineName with a 1-based number. The check
                // mark compares against routeIndex itself, not idx.
                lines.forEachIndexed { i, _ ->
                    val sel = i == activity.routeIndex
                    val row = android.widget.LinearLayout(activity).apply {
                        orientation = android.widget.LinearLayout.HORIZONTAL
                        gravity = android.view.Gravity.CENTER_VERTICAL
                        setPadding((16 * activity.resources.displayMetrics.density).toInt(), (14 * activity.resources.displayMetrics.density).toInt(), (16 * activity.resources.displayMetrics.density).toInt(), (14 * activity.resources.displayMetrics.density).toInt())
                        isFocusable = true; isFocusableInTouchMode = true; isClickable = true
                        setOnFocusChangeListener(FocusHighlightListener(0, activity))
                    }
                    row.addView(android.widget.TextView(activity).apply {
                        text = LocaleText.lineName(i + 1); textSize = 16f; setTextColor(android.graphics.Color.WHITE)
                        layoutParams = android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    })
                    if (sel) {
                        row.addView(android.widget.TextView(activity).apply {
                            text = "✓"; textSize = 18f; setTextColor(uk.garralio.mytv.legacy.activities.MainActivity.getThemeAccentColor())
                        })
                    }
                    // Both listeners get the line position, the channel read at the top of this
                    // branch and the shared dialog holder.
                    row.setOnClickListener(LineClickListener(activity, i, ch, dialogRef))
                    row.setOnKeyListener(LineKeyListener(activity, i, ch, dialogRef))
                    list.addView(row); focusables.add(row)
                }
                layout.addView(android.widget.ScrollView(activity).apply { addView(list); layoutParams = android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT) })
                val lang = AppPreferences.sp.getString("app_language", "") ?: ""
                val effectiveLang = if (lang.isNotEmpty()) lang else AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
                layout.addView(android.widget.TextView(activity).apply { 
                    text = if (effectiveLang == "zh-TW") "短按切換線路" else if (effectiveLang == "en") "Tap to switch line" else "短按切换线路"
                    setTextColor(0xFFAAAAAA.toInt()); textSize = 12f; gravity = android.view.Gravity.END
                    layoutParams = android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT)
                        .apply { topMargin = (16 * activity.resources.displayMetrics.density).toInt() }
                })
                val dialog = android.app.AlertDialog.Builder(activity).setView(layout).create()
                dialogRef.value = dialog
                dialog.window?.also { window -> window.setBackgroundDrawableResource(android.R.color.transparent) }
                // Here every row, index 0 included, gets its id inside the loop; with no refresh
                // button, the first row has no up link.
                for (i in focusables.indices) {
                    focusables[i].id = android.view.View.generateViewId()
                    if (i > 0) focusables[i].nextFocusUpId = focusables[i - 1].id
                    if (i < focusables.size - 1) focusables[i].nextFocusDownId = focusables[i + 1].id
                }
                dialog.setOnShowListener(ItemFocusOnShowListener(ArrayList(focusables), idx, 1))
                dialog.show()
                val w = (activity.resources.displayMetrics.widthPixels * 0.4).toInt()
                dialog.window?.setLayout(w, android.view.WindowManager.LayoutParams.WRAP_CONTENT)
            }
            11 -> {
                // The seek dialog is built only when isLive() is true and duration() is positive;
                // both other cases show the same Toast.
                if (activity.player.isLive()) {
                    val dur = activity.player.duration()
                    if (dur > 0) {
                        // The play url is captured before the dialog opens and handed to
                        // SeekConfirmListener along with seekTo.
                        val currentUrlSnapshot = activity.getPlayUrl()
                        // One LongHolder is shared by the bar listener, both step buttons,
                        // updateSeekBar and the confirm listener, so all of them refer to the same
                        // target value.
                        val seekTo = LongHolder()
                        seekTo.value = MathUtils.clampLong(activity.player.position(), dur)

                        activity.hideQuickPanel(); activity.resetSeek()
                        val layout = android.widget.LinearLayout(activity).apply {
                            orientation = android.widget.LinearLayout.VERTICAL
                            setPadding(activity.dpToPx(20), activity.dpToPx(20), activity.dpToPx(20), activity.dpToPx(8))
                        }
                        val timeTv = android.widget.TextView(activity).apply { textSize = 16f; setTextColor(0xFF222222.toInt()) }
                        val targetTv = android.widget.TextView(activity).apply {
                            textSize = 18f; setTextColor(0xFF111111.toInt())
                            setPadding(0, activity.dpToPx(8), 0, activity.dpToPx(12))
                        }
                        val sb = android.widget.SeekBar(activity).apply {
                            // max 1000 gives the bar 1001 steps whatever the duration; the
                            // listener receives seekTo, dur and targetTv.
                            max = 1000
                            setOnSeekBarChangeListener(SeekProgressListener(seekTo, dur, targetTv, activity))
                        }
                        val btnRow = android.widget.LinearLayout(activity).apply {
                            orientation = android.widget.LinearLayout.HORIZONTAL
                            gravity = android.view.Gravity.CENTER
                            setPadding(0, activity.dpToPx(16), 0, 0)
                        }
                        // The label shows getRetryDelay() divided by 1000 with integer division,
                        // so 10000 shows 10 and 1500 shows 1. The two buttons differ only in the
                        // last argument: 0 for back and 1 for forward.
                        val backBtn = uk.garralio.mytv.legacy.activities.MainActivity.makeButton(activity, "快退 ${activity.getRetryDelay() / 1000} 秒").apply {
                            setOnClickListener(SeekBarClickListener(seekTo, activity, dur, sb, timeTv, targetTv, 0))
                        }
                        val fwdBtn = uk.garralio.mytv.legacy.activities.MainActivity.makeButton(activity, "快进 ${activity.getRetryDelay() / 1000} 秒").apply {
                            setOnClickListener(SeekBarClickListener(seekTo, activity, dur, sb, timeTv, targetTv, 1))
                        }
                        btnRow.addView(backBtn); btnRow.addView(fwdBtn)
                        layout.addView(timeTv); layout.addView(targetTv); layout.addView(sb); layout.addView(btnRow)
                        // Called once before the dialog is shown, with the same holder, bar and
                        // text views that the listeners use.
                        uk.garralio.mytv.legacy.activities.MainActivity.updateSeekBar(dur, seekTo, sb, timeTv, activity, targetTv)
                        // Cancel has no listener and only closes the dialog; the jump button hands
                        // the activity, seekTo and the url snapshot to SeekConfirmListener.
                        android.app.AlertDialog.Builder(activity)
                            .setTitle(LocaleText.select("播放控制", "播放控制", "Control"))
                            .setView(layout)
                            .setNegativeButton(LocaleText.select("取消", "取消", "Cancel"), null)
                            .setPositiveButton("跳转", SeekConfirmListener(activity, seekTo, currentUrlSnapshot))
                            .show()
                    } else {
                        android.widget.Toast.makeText(activity, LocaleText.select("直播无法进度控制", "直播無法進度控制", "Live stream cannot seek"), android.widget.Toast.LENGTH_SHORT).show()
                    }
                } else {
                    android.widget.Toast.makeText(activity, LocaleText.select("直播无法进度控制", "直播無法進度控制", "Live stream cannot seek"), android.widget.Toast.LENGTH_SHORT).show()
                }
            }
            12 -> {
                // Advances and wraps by the option count: with four options, index 3 goes back to
                // 0.
                activity.aspectIndex = (activity.aspectIndex + 1) % uk.garralio.mytv.legacy.activities.MainActivity.getAspectRatioOptions().size
                activity.updateAspectLabel()
                val sv = activity.surfaceView
                // The cast requires FrameLayout params on surfaceView; any other kind throws
                // ClassCastException.
                val lp = sv.layoutParams as android.widget.FrameLayout.LayoutParams
                // The sizes come from the parent. If either is 0, the ratio branches below give 0
                // by 0, because 0/0 is NaN and a width over 0 is infinity.
                val vw = (sv.parent as android.view.View).width
                val vh = (sv.parent as android.view.View).height
                // Only indices 0 to 3 are handled: 0 and 3 fill the parent, 1 and 2 fit a ratio
                // inside it, and any other index leaves lp unchanged.
                when (activity.aspectIndex) {
                    0 -> { lp.width = android.widget.FrameLayout.LayoutParams.MATCH_PARENT; lp.height = android.widget.FrameLayout.LayoutParams.MATCH_PARENT; lp.gravity = android.view.Gravity.CENTER }
                    // A parent wider than the ratio keeps its height and derives the width;
                    // otherwise it keeps its width and derives the height. A 1920 by 1080 parent
                    // is not wider than 16/9, so it stays 1920 by 1080.
                    1 -> { val ratio = 16f / 9f; if (vw.toFloat() / vh.toFloat() > ratio) { lp.height = vh; lp.width = (vh * ratio).toInt() } else { lp.width = vw; lp.height = (vw / ratio).toInt() }; lp.gravity = android.view.Gravity.CENTER }
                    // For 4/3, a 1920 by 1080 parent is wider, so the height stays 1080 and the
                    // width becomes 1440.
                    2 -> { val ratio = 4f / 3f; if (vw.toFloat() / vh.toFloat() > ratio) { lp.height = vh; lp.width = (vh * ratio).toInt() } else { lp.width = vw; lp.height = (vw / ratio).toInt() }; lp.gravity = android.view.Gravity.CENTER }
                    3 -> { lp.width = android.widget.FrameLayout.LayoutParams.MATCH_PARENT; lp.height = android.widget.FrameLayout.LayoutParams.MATCH_PARENT; lp.gravity = android.view.Gravity.CENTER }
                }
                // Assigning layoutParams back is what makes the view lay out again at the new
                // size.
                sv.layoutParams = lp
                val lang = AppPreferences.sp.getString("app_language", "") ?: ""
                val effectiveLang = if (lang.isNotEmpty()) lang else AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
                // The label is read with the new index, so the Toast names the ratio just applied.
                val label = uk.garralio.mytv.legacy.activities.MainActivity.getAspectRatioOptions()[activity.aspectIndex]
                android.widget.Toast.makeText(activity, if (effectiveLang == "zh-TW") "畫面比例: $label"
                    else if (effectiveLang == "en") "Aspect ratio: $label"
                    else "画面比例: $label", android.widget.Toast.LENGTH_SHORT).show()
            }
            13 -> {
                val order = AppPreferences.sp.getString("player_order", "ijk,exo,system,vlc") ?: "ijk,exo,system,vlc"
                val isLollipop = android.os.Build.VERSION.SDK_INT >= 21
                // Names are trimmed and lowercased, so " EXO" matches exo.
                val orderList = order.split(",").map { it.trim().lowercase() }
                // API 21 and up drop system from the cycle, and older devices drop vlc. With the
                // default order on API 21, the cycle is ijk, exo, vlc.
                val available = orderList.filter { if (isLollipop) it != "system" else it != "vlc" }
                // player_type: 0 = system, 1 = ijk, 2 = vlc, 3 = exo
                val currentName = when (AppPreferences.sp.getInt("player_type", 0)) {
                    1 -> "ijk"; 0 -> "system"
                    2 -> "vlc"; 3 -> "exo"
                    else -> "ijk"
                }
                // A current player missing from the cycle gives -1 and restarts at index 0: type 0
                // on API 21 with the default order moves to ijk, and ijk moves to exo.
                val currentIdx = available.indexOf(currentName)
                val nextIdx = if (currentIdx >= 0) (currentIdx + 1) % available.size else 0
                // If filtering empties the cycle, for example an order of just "system" on API 21,
                // the next player is ijk. Unknown names, including an empty one, map to type 1.
                val nextName = if (available.isNotEmpty()) available[nextIdx] else "ijk"
                val nextType = when (nextName) {
                    "ijk" -> 1; "system" -> 0
                    "vlc" -> 2; "exo", "exoplayer" -> 3
                    else -> 1
                }
                // The new type is stored before updatePlayerLabel(true) and playCurrentChannel are
                // called, and is read back below to name the player.
                AppPreferences.sp.edit().putInt("player_type", nextType).apply()
                activity.updatePlayerLabel(true)
                val newType = AppPreferences.sp.getInt("player_type", 0)
                val lang2 = AppPreferences.sp.getString("app_language", "") ?: ""
                val effectiveLang2 = if (lang2.isNotEmpty()) lang2 else AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
                val typeName = when (newType) {
                    1 -> LocaleText.select("IJK播放器", "IJK播放器", "IJK Player")
                    0 -> if (effectiveLang2 == "zh-TW") "系統播放器" else if (effectiveLang2 == "en") "System Player" else "系统播放器"
                    2 -> if (effectiveLang2 == "zh-TW") "VLC播放器" else if (effectiveLang2 == "en") "VLC Player" else "VLC播放器"
                    3 -> "ExoPlayer"
                    else -> LocaleText.select("IJK播放器", "IJK播放器", "IJK Player")
                }
                val lang3 = AppPreferences.sp.getString("app_language", "") ?: ""
                val effectiveLang3 = if (lang3.isNotEmpty()) lang3 else AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
                android.widget.Toast.makeText(
                    activity,
                    if (effectiveLang3 == "zh-TW") "已切換到: $typeName，重新播放中..."
                    else if (effectiveLang3 == "en") "Switched to: $typeName, replaying..."
                    else "已切换到: $typeName，重新播放中...",
                    android.widget.Toast.LENGTH_SHORT
                ).show()
                activity.playCurrentChannel()
            }
            14 -> {
                val cur = AppPreferences.sp.getInt("decoder_type", 0)
                // Cycles 0, 1, 2 and back to 0; a stored 4 becomes 1, and a stored -1 stays -1,
                // which gets the automatic name.
                val newDecoder = (cur + 1) % 3
                AppPreferences.sp.edit().putInt("decoder_type", newDecoder).apply()
                activity.updateDecoderLabel()
                val currentLang = AppPreferences.sp.getInt("decoder_type", 0)
                val decoderName = when (currentLang) {
                    0 -> LocaleText.autoDecoder()
                    1 -> LocaleText.select("硬解", "硬解", "Hardware")
                    2 -> LocaleText.select("软解", "軟解", "Software")
                    else -> LocaleText.autoDecoder()
                }
                val lang5 = AppPreferences.sp.getString("app_language", "") ?: ""
                val effectiveLang5 = if (lang5.isNotEmpty()) lang5 else AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
                android.widget.Toast.makeText(activity, if (effectiveLang5 == "zh-TW") "解碼方式: $decoderName，重新播放後生效"
                    else if (effectiveLang5 == "en") "Decoder: $decoderName, takes effect after replay"
                    else "解码方式: $decoderName，重新播放后生效", android.widget.Toast.LENGTH_SHORT).show()
                // The current channel is replayed right after the Toast.
                activity.playCurrentChannel()
            }
            // Codes 15 and 16 both hide the quick panel before opening SettingsActivity.
            15 -> { activity.hideQuickPanel(); activity.startActivity(android.content.Intent(activity, uk.garralio.mytv.legacy.activities.SettingsActivity::class.java)) }
            16 -> { activity.hideQuickPanel(); activity.startActivity(android.content.Intent(activity, uk.garralio.mytv.legacy.activities.SettingsActivity::class.java)) }
            else -> {
                // Clears in a fixed order: the source cache, then config_cache_last_update set to
                // 0 rather than removed, then resetSourceCaches, then the EPG cache. Nothing is
                // reloaded here.
                AppPreferences.invalidateSourceCache()
                AppPreferences.sp.edit().putLong("config_cache_last_update", 0L).apply()
                AppPreferences.resetSourceCaches()
                uk.garralio.mytv.legacy.data.EpgUtils.clearCache()
                val lang14 = AppPreferences.sp.getString("app_language", "") ?: ""
                val effectiveLang14 = if (lang14.isNotEmpty()) lang14 else AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
                android.widget.Toast.makeText(activity, if (effectiveLang14 == "zh-TW") "緩存已清理，重啟後生效"
                    else if (effectiveLang14 == "en") "Cache cleared, restart to apply"
                    else "缓存已清理，重启后生效", android.widget.Toast.LENGTH_SHORT).show()
            }
        }
    }
}
