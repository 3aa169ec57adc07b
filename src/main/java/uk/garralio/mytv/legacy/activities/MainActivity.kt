/*
 * Runs the full-screen TV playback screen. On create it either waits for a network, or binds the
 * views, loads the stored sources, registers the voice receivers and starts the account check; the
 * later start steps run as coroutines on scope. Remote keys, gestures and voice commands move the
 * selection through selectChannel, stepChannel and switchLine, which set groupIndex, channelIndex2
 * and routeIndex. playCurrentChannel reads those three indices to choose a URL and hand it to the
 * PlayerController, a WebView or the script path. Overlays are visibility toggles paired with
 * delayed tasks on uiHandler, and the public @JvmField fields are state that helper tasks and
 * listeners elsewhere read and write.
 */
package uk.garralio.mytv.legacy.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.GestureDetector
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONArray
import uk.garralio.mytv.legacy.R
import uk.garralio.mytv.legacy.data.Channel
import uk.garralio.mytv.legacy.data.ChannelGroup
import uk.garralio.mytv.legacy.data.ChannelList
import uk.garralio.mytv.legacy.data.EpgUtils
import uk.garralio.mytv.legacy.data.HttpClient
import uk.garralio.mytv.legacy.iflytek.IflytekLiveReceiver
import uk.garralio.mytv.legacy.iflytek.IflytekLiveService
import uk.garralio.mytv.legacy.sharjeck.AIOpenLiveReceiver
import uk.garralio.mytv.legacy.sharjeck.AIOpenReceiver
import uk.garralio.mytv.legacy.sharjeck.AIOpenUtils
import uk.garralio.mytv.legacy.sharjeck.VoiceCommandParser
import unnamed.ActivityReceiver
import unnamed.ActivityTask
import unnamed.AppPreferences
import unnamed.ChannelGestureListener
import unnamed.ChannelGroupAdapter
import unnamed.ChannelListAdapter
import unnamed.CommandRunnable
import unnamed.CoroutineUtils
import unnamed.ScriptResolver
import unnamed.EpgSelection
import unnamed.loadPlayerScript
import unnamed.FocusArea
import unnamed.Listener
import unnamed.ErrorAwareCallback
import unnamed.LocaleText
import unnamed.LongHolder
import unnamed.MainActivityCallbacks
import unnamed.MainActivityTask
import unnamed.MainActivityAction
import unnamed.MarqueeScrollListener
import unnamed.PlayerMenuListener
import unnamed.PlayerController
import unnamed.ObjectHolder
import unnamed.ReceiverCompat
import unnamed.SourceClickListener
import unnamed.SourceItem
import unnamed.SourceListener
import unnamed.SplashAdLoader
import unnamed.StreamSource
import unnamed.configLoadTask
import unnamed.downloadAndInstall
import unnamed.initAppTask
import unnamed.loadChannelsTask
import unnamed.loadUserInfo
import unnamed.userInfoCheckTask
import unnamed.versionCheckTask
import unnamed.channelLoadTask
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The main screen: player surface, channel panel, quick panel, banner and the start flow (licence
 * check, config, channels, first play).
 */
class MainActivity : Activity() {

    // Views the tasks and listeners reach.
    lateinit var groupList: RecyclerView
    lateinit var channelList: RecyclerView
    /**
     * Visible beside channelList only while the programme list is open; onKeyDown checks its
     * visibility and focus to decide where BACK and DPAD_LEFT go.
     */
    lateinit var epgList: RecyclerView
    lateinit var btnSubscribe: View
    lateinit var cornerAdImage: ImageView
    /**
     * While this is visible, onKeyDown swallows every key, and only BACK or an OK key closes it
     * through hideSplashAd.
     */
    lateinit var splashAdLayout: View
    lateinit var splashAdImage: ImageView
    lateinit var splashAdSkip: TextView
    lateinit var marqueeText: TextView
    lateinit var marqueeContainer: View
    /**
     * Shows the digits buffered in logBuilder; enterDigit makes it visible.
     */
    lateinit var numberInput: TextView
    lateinit var topTime: TextView
    lateinit var topDate: TextView
    lateinit var netSpeed: TextView
    lateinit var quickNetSpeed: TextView
    /**
     * Its visibility, together with the absence of a current channel, decides whether onKeyDown
     * leaves the keys to the Retry button.
     */
    lateinit var errorLayout: View
    lateinit var channelInfo: View
    lateinit var surfaceView: SurfaceView
    @JvmField var btnFavorite: View? = null
    @JvmField var playerContainer: ViewGroup? = null
    /**
     * loadStreamInWebView runs ActivityTask 5 while this is null and treats a value that is still
     * null as an unavailable WebView. playStream stops and hides it, and onDestroy destroys it.
     */
    @JvmField var webView: WebView? = null
    /**
     * The quick panel, bound from R.id.quick_panel in setupViews; it is null until then.
     */
    @JvmField var controlsView: View? = null
    /** VIP status, days and expiry in the account panel. */
    @JvmField var infoText2: TextView? = null
    /**
     * Bound to R.id.vip_days.
     */
    @JvmField var statusView: TextView? = null
    /**
     * Bound to R.id.vip_expiry.
     */
    @JvmField var bufferingText: TextView? = null

    /**
     * Because this is lateinit, hideLoadingLayout checks isInitialized first; showLoading does
     * not, so it needs setupViews to have run.
     */
    private lateinit var loadingLayout: View
    private lateinit var loadingText: TextView
    private lateinit var errorText: TextView
    private lateinit var channelPanel: View
    private lateinit var infoNumber: TextView
    private lateinit var infoName: TextView
    private lateinit var infoProgramme: TextView
    private lateinit var quickChannel: TextView
    private lateinit var quickProgramme: TextView
    private lateinit var quickAspect: Button
    private lateinit var quickPlayer: Button
    private lateinit var quickDecoder: Button
    /**
     * Null until setupViews; dispatchTouchEvent feeds it every touch before normal dispatch.
     */
    private var gestureDetector: GestureDetector? = null

    // State.
    @JvmField val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Created on first use in tryShowSplashAd; hideSplashAd and onDestroy clear everything pending
     * on it.
     */
    @JvmField var handler: Handler? = null
    /** Runs on the main looper despite its name (corner-ad cycle). */
    @JvmField var backgroundHandler: Handler? = null
    /**
     * Main-thread scope for every coroutine launched here; cancelling it in onDestroy also ends
     * loadJob and the start tasks.
     */
    @JvmField val scope: CoroutineScope = MainScope()
    /**
     * Created in setupViews. Code that can run without it first tests isInitialized, because the
     * no-network start returns before setupViews.
     */
    lateinit var player: PlayerController

    /**
     * The list that getVisibleGroups exposes; groupIndex, channelIndex2 and panelGroup are indices
     * into its groups.
     */
    @JvmField var channelData: ChannelList = ChannelList.EMPTY
    @JvmField var channelList2: ChannelList = ChannelList.EMPTY
    @JvmField var channelCount = 0
    /** Corner-ad image URLs. */
    @JvmField var channelGroups: List<String> = emptyList()
    /** Subscription sources (name, url). */
    @JvmField var cachedChannels: List<SourceItem> = emptyList()

    /**
     * Group of the playing channel; playCurrentChannel stores it as the last group.
     */
    @JvmField var groupIndex = 0
    /**
     * Channel index inside the group at groupIndex; the channel info shows it plus one as the
     * number.
     */
    @JvmField var channelIndex2 = 0
    /**
     * Index of the line (URL) in the current channel's urlList. It is clamped before use and
     * remembered per channel under the key line_<name>.
     */
    @JvmField var routeIndex = 0
    /** Retry count of the resume task. */
    @JvmField var channelIndex = 0
    /** Seconds left on the splash skip label. */
    @JvmField var maxRetries = 0
    /**
     * Position in channelGroups; it is advanced modulo the list size and read modulo it again.
     */
    @JvmField var cornerAdIndex = 0
    /**
     * Always read modulo the number of aspect options, so any non-negative value picks one of the
     * four labels.
     */
    @JvmField var aspectIndex = 0
    /**
     * hideEpgPanel resets this to CHANNELS.
     */
    @JvmField var currentTab: FocusArea = FocusArea.CHANNELS
    /**
     * Adapter of the programme list; showEpgPanel replaces it each time it opens.
     */
    @JvmField var adapter: EpgSelection? = null
    /**
     * Replaced by refreshChannels; selectChannel moves its highlighted row.
     */
    @JvmField var channelAdapter: ChannelListAdapter? = null

    /** Channel panel shown. */
    @JvmField var canToggleFavorite = false
    /** Quick panel shown. */
    @JvmField var dialogOpen = false
    @JvmField var channelListOpen = false
    /** Corner-ad cycle on. */
    @JvmField var controlsLocked = false
    /** Player callbacks are ignored while set. */
    @JvmField var isCloseEnabled = false
    @JvmField var isAutoPlay = true
    /** The WebView player may be used. */
    @JvmField var autoPlay = true
    /**
     * Guards the panel-mode source refresh: showChannelPanel launches channelLoadTask only while
     * this is false and then sets it, and resetSeek clears it.
     */
    @JvmField var isSeeking = false

    /** Saved resume position (ms) of the current VOD item. */
    @JvmField var lastClickTime = 0L
    /** Last received byte total and its sample time, for the speed display. */
    @JvmField var lastUpdateTime = 0L
    @JvmField var lastTouchTime = 0L
    /**
     * Wall-clock time of the latest playCurrentChannel call.
     */
    @JvmField var lastSwitchTime = 0L
    /** Id of the latest play request. */
    @JvmField var durationMs2 = 0L
    @JvmField var reconnectDelayMs = 8000L
    /**
     * Each time the channel panel opens, this value is also stored under the preference key
     * panel_show_timestamp.
     */
    @JvmField var lastPanelShowTime = 0L

    /**
     * The URL last handed to the player or to the WebView.
     */
    @JvmField var currentUrl: String? = null
    /** Source URL and UA for the silent refresh (MainActivityTask 4). */
    @JvmField var currentUrl2: String = ""
    /**
     * fetchSource sets this to the source's user agent.
     */
    @JvmField var lastTitle: String = ""
    @JvmField var currentUrl3: String = ""
    /**
     * The stream that lastClickTime's saved position belongs to; clearCachedUrls compares against
     * it, and resetPlayback clears it.
     */
    @JvmField var currentChannelUrl: String? = null
    /**
     * The stream URL without its query and fragment, as produced by buildSourceFilter.
     */
    @JvmField var currentGroup: String? = null
    /**
     * Name of the channel now playing; findChannelPosition looks it up again in a reloaded
     * channelData.
     */
    @JvmField var currentChannelName: String? = null
    @JvmField var currentGroupName: String? = null
    /** Remote version, APK URL and release notes of the update check. */
    @JvmField var deviceId: String = ""
    @JvmField var appVersion: String = ""
    /**
     * Shown as the message of the update dialog.
     */
    @JvmField var deviceToken: String = ""

    @JvmField var dataStore: Job? = null
    /**
     * Buffer for typed channel digits; enterDigit empties it once it holds four.
     */
    @JvmField val logBuilder = StringBuilder()
    /**
     * A pending task that cancelPendingHide removes from uiHandler and then forgets.
     */
    @JvmField var tickRunner: MainActivityTask? = null
    /**
     * The resume task. cancelPendingTask removes it and sets its retry count, channelIndex, back
     * to zero.
     */
    @JvmField val resetRunnable = MainActivityTask(10, this)
    /**
     * cancelScheduledUpdate removes this task from uiHandler.
     */
    @JvmField val lineRunner = MainActivityTask(2, this)
    /**
     * The connectivity receiver used by the no-network start; onDestroy unregisters it when it is
     * set.
     */
    @JvmField var channelLoader: ActivityReceiver? = null
    /**
     * Its WebViews are destroyed before each script resolution and again in onDestroy.
     */
    @JvmField var scriptResolver: ScriptResolver? = null
    @JvmField var activeSession: Any? = null

    /**
     * Non-null once the channel-request receiver is registered, which keeps registerVoiceReceivers
     * from registering it twice.
     */
    private var requestReceiver: ActivityReceiver? = null
    /** The group whose channels the panel lists. */
    private var panelGroup = 0
    /**
     * Keys of the groups unlocked while this activity lives; they go into preferences only when
     * remembering passwords is on.
     */
    private val unlockedGroups = HashSet<String>()
    private val numberTask = MainActivityTask(7, this)
    private var iflytekReceiver: IflytekLiveReceiver? = null
    private var aiOpenReceiver: AIOpenReceiver? = null
    private var aiOpenLiveReceiver: AIOpenLiveReceiver? = null
    /**
     * While the channel panel is shown, schedule re-arms this task for PANEL_HIDE_MS on every key.
     */
    private val panelHide = MainActivityTask(6, this)
    /**
     * The quick panel's counterpart of panelHide, re-armed the same way while dialogOpen is set.
     */
    private val quickHide = MainActivityTask(8, this)
    /**
     * loadChannelList cancels this job before it starts the next load.
     */
    private var loadJob: Job? = null
    private var clockTask: MainActivityTask? = null
    /**
     * Set by setupViews, which therefore runs only once. Until it is set, onKeyDown passes every
     * key on to the platform.
     */
    private var viewsReady = false
    /**
     * Cancelled before each restart and in onDestroy, so at most one marquee animation is kept
     * running.
     */
    private var marqueeAnimator: android.animation.ValueAnimator? = null

    /**
     * A property view of getCurrentChannel. Its getter is renamed for Java because its default JVM
     * name would clash with the function getCurrentChannel.
     */
    val currentChannel: Channel?
        @JvmName("currentChannelValue") get() = getCurrentChannel()

    /**
     * Sets up the window and clears remembered lines if asked. Then it either waits for a network
     * or runs, in order, the view, source, voice-receiver and account-check steps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full screen, no title, the screen kept on while the TV plays.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        isFullscreenMode = true
        setContentView(R.layout.activity_main)
        // With this option on, every key starting with line_ is removed, so each channel starts
        // again on its first line (getSavedLineIndex defaults to 0).
        if (AppPreferences.sp.getBoolean("clear_line_memory_on_restart", false)) {
            val editor = AppPreferences.sp.edit()
            AppPreferences.sp.all.keys.filter { it.startsWith("line_") }.forEach { editor.remove(it) }
            editor.apply()
        }
        // On this path only the error views are touched and viewsReady stays false, so onKeyDown
        // ignores the keys until the start runs.
        if (!isNetworkConnected()) {
            // Wait for a network: ActivityReceiver 1 runs the start once one is there.
            view<View>(R.id.error_layout).visibility = View.VISIBLE
            view<TextView>(R.id.error_text).text =
                LocaleText.select("网络未连接，等待网络…", "網絡未連接，等待網絡…", "No network, waiting…")
            val receiver = ActivityReceiver(1, this)
            // Kept so that onDestroy can unregister it.
            channelLoader = receiver
            // Retry calls the same receiver directly with the current intent, so it goes through
            // the same code as a connectivity broadcast.
            view<View>(R.id.btn_retry).setOnClickListener { receiver.onReceive(this, intent) }
            registerCompat(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            return
        }
        // This order matters: checkUserStatus already uses lateinit views, such as the loading
        // text, that setupViews binds.
        setupViews()
        initSourceDialog()
        registerVoiceReceivers()
        checkUserStatus()
    }

    override fun onResume() {
        super.onResume()
        // The corner-ad cycle goes on where it was.
        if (controlsLocked) uiHandler.post(MainActivityTask(1, this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent on the newest intent; the Retry handler reads intent at click
        // time.
        setIntent(intent)
        handleVoiceCommand(intent)
    }

    override fun onDestroy() {
        // Set first, so player callbacks that arrive during teardown are ignored.
        isCloseEnabled = true
        // A null token removes every pending runnable and message, including the info, panel and
        // digit timers.
        uiHandler.removeCallbacksAndMessages(null)
        handler?.removeCallbacksAndMessages(null)
        backgroundHandler?.removeCallbacksAndMessages(null)
        scope.cancel()
        marqueeAnimator?.cancel()
        // unregisterReceiver throws for a receiver that is not registered; the empty catch keeps
        // the teardown going.
        for (r in listOf(channelLoader, requestReceiver, iflytekReceiver)) {
            if (r != null) try { unregisterReceiver(r) } catch (e: Exception) { }
        }
        AIOpenUtils.INSTANCE.unregisterReceiver(this, aiOpenReceiver)
        AIOpenUtils.INSTANCE.unregisterLiveReceiver(this, aiOpenLiveReceiver)
        // The player exists only after setupViews, which the no-network start may never have
        // reached.
        if (::player.isInitialized) player.release()
        scriptResolver?.destroyWebViews()
        webView?.destroy()
        super.onDestroy()
    }

    /**
     * Sees every key event, both down and up, before onKeyDown does, including keys that onKeyDown
     * consumes, so the hide timers restart on any key use.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // An open panel stays while it is used and hides after a quiet while.
        if (canToggleFavorite) schedule(panelHide, PANEL_HIDE_MS)
        if (dialogOpen) schedule(quickHide, PANEL_HIDE_MS)
        return super.dispatchKeyEvent(event)
    }

    /**
     * Removing the task before posting it keeps a single pending copy, whose deadline moves to now
     * plus delay.
     */
    private fun schedule(task: Runnable, delay: Long) {
        uiHandler.removeCallbacks(task)
        uiHandler.postDelayed(task, delay)
    }

    /**
     * The gesture detector sees each touch, but the event is dispatched normally whatever the
     * detector does with it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /** Remote keys: channel up/down, line left/right, OK channel panel, menu quick panel, digits, back. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!viewsReady) return super.onKeyDown(keyCode, event)
        // The splash takes every key; only BACK or OK closes it, and closing it also starts the
        // update check.
        if (splashAdLayout.visibility == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_BACK || isOkKey(keyCode)) hideSplashAd()
            return true
        }
        when (keyCode) {
            // BACK closes the topmost layer first: the quick panel, then the programme list (focus
            // goes back to the channels), then the channel panel. With nothing open, BACK goes to
            // the platform.
            KeyEvent.KEYCODE_BACK -> {
                when {
                    dialogOpen -> hideQuickPanel()
                    epgList.visibility == View.VISIBLE -> {
                        hideEpgPanel()
                        channelList.post(ActivityTask(19, this))
                    }
                    canToggleFavorite -> hideChannelPanel()
                    else -> return super.onKeyDown(keyCode, event)
                }
                return true
            }
            // MENU toggles the quick panel and closes the channel panel before opening it, so the
            // two panels are never open together.
            KeyEvent.KEYCODE_MENU -> {
                if (dialogOpen) {
                    hideQuickPanel()
                } else {
                    if (canToggleFavorite) hideChannelPanel()
                    showQuickPanel()
                }
                return true
            }
        }
        // Only the error before any channel (the start's, with Retry) holds the keys.
        if (dialogOpen || (errorLayout.visibility == View.VISIBLE && getCurrentChannel() == null)) return super.onKeyDown(keyCode, event)
        // With the channel panel open, the arrows move focus inside its lists; only RIGHT from the
        // channels and LEFT from the programme list switch panes here.
        if (canToggleFavorite) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && channelList.hasFocus()) {
                showEpgPanel()
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && epgList.hasFocus()) {
                hideEpgPanel()
                channelList.post(ActivityTask(19, this))
                return true
            }
            return super.onKeyDown(keyCode, event)
        }
        // channel_flip is on by default, which makes DOWN go to the next channel and UP to the
        // previous one; turning it off swaps them. CHANNEL_UP and CHANNEL_DOWN ignore it.
        val flip = AppPreferences.sp.getBoolean("channel_flip", true)
        when (keyCode) {
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> enterDigit(keyCode - KeyEvent.KEYCODE_0)
            KeyEvent.KEYCODE_DPAD_DOWN -> stepChannel(if (flip) 1 else -1)
            KeyEvent.KEYCODE_DPAD_UP -> stepChannel(if (flip) -1 else 1)
            KeyEvent.KEYCODE_CHANNEL_UP -> stepChannel(1)
            KeyEvent.KEYCODE_CHANNEL_DOWN -> stepChannel(-1)
            KeyEvent.KEYCODE_DPAD_LEFT -> switchLine(-1)
            KeyEvent.KEYCODE_DPAD_RIGHT -> switchLine(1)
            else -> {
                // Any other key that is not OK goes to the platform; OK opens the channel panel.
                if (!isOkKey(keyCode)) return super.onKeyDown(keyCode, event)
                showChannelPanel()
            }
        }
        return true
    }

    /**
     * A remote's OK button can arrive as DPAD_CENTER, ENTER or NUMPAD_ENTER.
     */
    private fun isOkKey(keyCode: Int) = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
        || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER

    /** A digit of a channel number; the number is taken 2 s after the last digit (MainActivityTask 7). */
    private fun enterDigit(digit: Int) {
        // At most four digits are kept, and a fifth starts a new number: typing 1, 2, 3, 4, 5
        // shows 5.
        if (logBuilder.length >= 4) logBuilder.setLength(0)
        logBuilder.append(digit)
        numberInput.text = logBuilder
        numberInput.visibility = View.VISIBLE
        // Each digit restarts the wait, so the number is taken 2 s after the last key.
        uiHandler.removeCallbacks(numberTask)
        uiHandler.postDelayed(numberTask, 2000L)
    }

    /** The next or previous line of the playing channel, remembered for it. */
    fun switchLine(delta: Int) {
        val ch = getCurrentChannel() ?: return
        if (ch.urlList.size <= 1) {
            showMessage(LocaleText.select("当前频道只有一条线路", "當前頻道只有一條線路", "Only one line"))
            return
        }
        // Adding the size before the modulo keeps the index non-negative: with 3 lines, index 0
        // and delta -1 give (0 - 1 + 3) % 3 = 2, the last line.
        routeIndex = (routeIndex + delta + ch.urlList.size) % ch.urlList.size
        // Saved under the channel name, so selectChannel restores this line the next time the
        // channel is chosen.
        saveChannelLine(routeIndex, ch.name)
        playCurrentChannel()
        showChannelInfo()
        // Shown as routeIndex + 1, so lines are counted from 1 on screen.
        showMessage(LocaleText.lineSwitchText(LocaleText.lineLabel(routeIndex + 1)))
    }

    /** The programme list of the playing channel beside the channel list (EPG panel). */
    fun showEpgPanel() {
        // epg_enabled defaults to true.
        if (!AppPreferences.sp.getBoolean("epg_enabled", true)) return
        val ch = getCurrentChannel() ?: return
        val programmes = EpgUtils.getChannelProgrammes(ch.name)
        if (programmes.isEmpty()) {
            showMessage(LocaleText.select("暂无节目信息", "暫無節目信息", "No programme guide"))
            return
        }
        val callback = MainActivityCallbacks(4, this)
        // Clicks in the programme list reach MainActivityCallbacks 4 with the row index and the
        // programme.
        adapter = EpgSelection(programmes) { index, programme -> callback.invoke(index, programme) }
        epgList.adapter = adapter
        epgList.visibility = View.VISIBLE
        // Posted, so it runs on a later main-loop turn after the new adapter is set and the list
        // is shown.
        epgList.post(ActivityTask(7, this))
    }

    /**
     * findViewById with a non-null assertion, so a missing id throws at the call site.
     */
    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    /**
     * From API 33, a receiver for broadcasts from outside the system must declare whether it is
     * exported; these receivers are registered as exported.
     */
    private fun registerCompat(receiver: ActivityReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        else registerReceiver(receiver, filter)
    }

    // ---- start flow ----

    fun setupViews() {
        // A second call returns at once, so the views, listeners and player are built only once.
        if (viewsReady) return
        viewsReady = true
        playerContainer = view(R.id.player_container)
        surfaceView = view(R.id.surface_view)
        groupList = view(R.id.group_list)
        channelList = view(R.id.channel_list)
        epgList = view(R.id.epg_list)
        channelPanel = view(R.id.channel_panel)
        btnSubscribe = view(R.id.btn_subscribe)
        cornerAdImage = view(R.id.corner_ad_image)
        splashAdLayout = view(R.id.splash_ad_layout)
        splashAdImage = view(R.id.splash_ad_image)
        splashAdSkip = view(R.id.splash_ad_skip)
        marqueeContainer = view(R.id.marquee_container)
        marqueeText = view(R.id.marquee_text)
        numberInput = view(R.id.number_input)
        topTime = view(R.id.top_time)
        topDate = view(R.id.top_date)
        netSpeed = view(R.id.net_speed)
        quickNetSpeed = view(R.id.quick_net_speed)
        errorLayout = view(R.id.error_layout)
        errorText = view(R.id.error_text)
        loadingLayout = view(R.id.loading_layout)
        loadingText = view(R.id.loading_text)
        channelInfo = view(R.id.channel_info)
        infoNumber = view(R.id.info_number)
        infoName = view(R.id.info_name)
        infoProgramme = view(R.id.info_programme)
        controlsView = view(R.id.quick_panel)
        quickChannel = view(R.id.quick_channel)
        quickProgramme = view(R.id.quick_programme)
        quickAspect = view(R.id.quick_aspect)
        quickPlayer = view(R.id.quick_player)
        quickDecoder = view(R.id.quick_decoder)
        // These three fields take the account panel's VIP status, days and expiry views.
        infoText2 = view(R.id.vip_status)
        statusView = view(R.id.vip_days)
        bufferingText = view(R.id.vip_expiry)

        view<View>(R.id.btn_retry).setOnClickListener(PlayerMenuListener(0, this))
        splashAdSkip.setOnClickListener(PlayerMenuListener(2, this))
        btnSubscribe.setOnClickListener(PlayerMenuListener(7, this))
        // quickButtons and quickCodes are parallel arrays: the button at index i gets the
        // PlayerMenuListener code at index i. For example, quick_reload gets 3 and quick_retry
        // gets 0, the same code as btn_retry. Both arrays must keep the same length and order.
        val quickButtons = intArrayOf(R.id.quick_source, R.id.quick_line, R.id.quick_seek, R.id.quick_aspect,
            R.id.quick_player, R.id.quick_decoder, R.id.quick_settings, R.id.quick_clear_cache,
            R.id.quick_reload, R.id.quick_retry, R.id.quick_exit)
        val quickCodes = intArrayOf(9, 10, 11, 12, 13, 14, 15, 17, 3, 0, 1)
        for (i in quickButtons.indices) {
            view<View>(quickButtons[i]).setOnClickListener(PlayerMenuListener(quickCodes[i], this))
        }

        groupList.layoutManager = FocusAwareLinearLayoutManager(this)
        channelList.layoutManager = FocusAwareLinearLayoutManager(this)
        epgList.layoutManager = FocusAwareLinearLayoutManager(this)
        gestureDetector = GestureDetector(this, ChannelGestureListener(this))

        player = PlayerController(applicationContext)
        player.surfaceView = surfaceView
        // The player draws on the holder only while its surface exists.
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                player.surfaceHolder = holder
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                player.surfaceHolder = holder
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                player.surfaceHolder = null
            }
        })
        // Player events go to numbered callback objects that each hold this activity.
        player.errorCallback = MainActivityCallbacks(1, this)
        player.infoCallback = MainActivityCallbacks(2, this)
        player.onPlayerSwitch = MainActivityCallbacks(3, this)
        player.preparedCallback = MainActivityAction(3, this)
        player.completionCallback = MainActivityAction(4, this)
        // The quick-panel labels start from the saved preferences.
        updateAspectLabel()
        updatePlayerLabel(false)
        updateDecoderLabel()

        // The clock task is posted once here; onDestroy's full clear of uiHandler removes whatever
        // of it is still pending.
        val clock = MainActivityTask(-1, this)
        clockTask = clock
        uiHandler.post(clock)
    }

    /** Subscription sources from the stored list, for the source picker. */
    fun initSourceDialog() {
        // This only fills cachedChannels; showSourceList is what shows the picker.
        loadSources()
    }

    /** The voice settings take effect here: iFlytek (Xiri) and Sharjeck receivers with their listeners. */
    fun registerVoiceReceivers() {
        // The requestReceiver null check keeps a repeated call from registering a second pair of
        // receivers.
        if (AppPreferences.isIflytekVoiceEnabled() && requestReceiver == null) {
            val receiver = ActivityReceiver(0, this)
            requestReceiver = receiver
            registerCompat(receiver, IntentFilter(IflytekLiveService.ACTION_REQUEST_CHANNELS))
            val live = IflytekLiveReceiver()
            live.listener = VoiceSwitch(this)
            iflytekReceiver = live
            val filter = IntentFilter(IflytekLiveService.ACTION_SWITCH_CHANNEL)
            // From API 33 the live receiver is registered through ReceiverCompat; below that, the
            // plain platform call is used.
            if (Build.VERSION.SDK_INT >= 33) ReceiverCompat.registerLive(this, live, filter) else registerReceiver(live, filter)
        }
        // The aiOpenLiveReceiver check makes initialization and registration happen once. The
        // listener ignores its second argument and matches the keyword against channel names.
        if (AppPreferences.sp.getBoolean("sharjeck_voice_enabled", false) && aiOpenLiveReceiver == null) {
            AIOpenUtils.INSTANCE.initialize(this)
            aiOpenReceiver = AIOpenUtils.INSTANCE.registerReceiver(this)
            val live = AIOpenUtils.INSTANCE.registerLiveReceiver(this)
            live.setListener { keyword, _ -> playChannelByVoice(this, keyword) }
            aiOpenLiveReceiver = live
        }
    }

    /**
     * Clears any error, shows the account-check text and launches userInfoCheckTask on scope; what
     * follows is up to that task.
     */
    fun checkUserStatus() {
        hideErrorLayout()
        showLoading(LocaleText.select("正在验证用户...", "正在驗證用戶...", "Checking account..."))
        scope.launch { userInfoCheckTask(this@MainActivity) }
    }

    /** Runs behind the licence check: ad config and splash, config, region, channels. */
    fun reloadChannels() {
        hideErrorLayout()
        // initAppTask runs to completion before the corner-ad and marquee tasks are posted, and
        // configLoadTask starts only after both posts.
        scope.launch {
            initAppTask(this@MainActivity)
            // The ad config is in: corner ad and marquee as it says.
            uiHandler.post(ActivityTask(10, this@MainActivity))
            uiHandler.post(MainActivityTask(3, this@MainActivity))
            configLoadTask(this@MainActivity)
        }
        // User info loads in its own coroutine, alongside the chain above.
        scope.launch { loadUserInfo(this@MainActivity) }
    }

    fun loadChannelList() {
        // Cancelling the earlier job first means a repeated call does not leave two loads running
        // side by side.
        loadJob?.cancel()
        loadJob = scope.launch { loadChannelsTask(this@MainActivity) }
    }

    /**
     * Returns false when there is no connectivity service, no active network, or an active network
     * that is not connected. It relies on the deprecated activeNetworkInfo.
     */
    fun isNetworkConnected(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun launchUpdateJob() {
        scope.launch { versionCheckTask(this@MainActivity) }
    }

    /**
     * An intent without a command extra is ignored. channel_num defaults to -1 and channel_name to
     * an empty string before CommandRunnable is posted to the main looper.
     */
    fun handleVoiceCommand(intent: Intent) {
        val command = intent.getStringExtra("command") ?: return
        uiHandler.post(CommandRunnable(command, intent.getIntExtra("channel_num", -1), this,
            intent.getStringExtra("channel_name") ?: ""))
    }

    // ---- overlays ----

    fun showLoading(message: String) {
        loadingText.text = message
        loadingLayout.visibility = View.VISIBLE
    }

    /**
     * Another name for showLoading.
     */
    fun showLoadingMessage(message: String) = showLoading(message)

    fun hideLoadingLayout() {
        // Does nothing before setupViews has bound the view.
        if (::loadingLayout.isInitialized) loadingLayout.visibility = View.GONE
    }

    /**
     * Needs setupViews to have run, because errorText is lateinit; the no-network start shows its
     * error through view() instead.
     */
    fun showError(error: String) {
        errorText.text = error
        // Retry takes the keys only before any channel; a channel's error leaves OK to the channel panel.
        val retry = view<View>(R.id.btn_retry).apply { isFocusable = getCurrentChannel() == null }
        errorLayout.visibility = View.VISIBLE
        // requestFocus has no effect on a view that is not focusable, so while a channel exists
        // the focus stays where it was.
        retry.requestFocus()
    }

    fun hideErrorLayout() {
        if (::errorLayout.isInitialized) errorLayout.visibility = View.GONE
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showChannelInfo() {
        val ch = getCurrentChannel() ?: return
        // The number shown is channelIndex2 + 1, the position inside the current group.
        infoNumber.text = (channelIndex2 + 1).toString()
        infoName.text = ch.displayName
        updateProgrammeInfo()
        channelInfo.visibility = View.VISIBLE
        // The hide task is posted under INFO_TOKEN, and removing that token first drops any
        // earlier hide, so the info stays for 5 s after the latest call.
        val hide = MainActivityTask(5, this)
        uiHandler.removeCallbacksAndMessages(INFO_TOKEN)
        uiHandler.postAtTime(hide, INFO_TOKEN, android.os.SystemClock.uptimeMillis() + 5000L)
    }

    fun hideChannelInfo() {
        channelInfo.visibility = View.GONE
    }

    fun updateProgrammeInfo() {
        val ch = getCurrentChannel() ?: return
        val now = EpgUtils.getCurrentProgramme(ch.name)
        // Empty when the guide has no current programme; otherwise the start time followed by the
        // title.
        infoProgramme.text = if (now != null) EpgUtils.formatTime(now.startAt) + " " + now.title else ""
    }

    fun updateQuickInfo(name: String) {
        quickChannel.text = name
        val now = EpgUtils.getCurrentProgramme(name)
        quickProgramme.text = if (now != null) EpgUtils.formatTime(now.startAt) + " " + now.title else ""
    }

    fun showQuickPanel() {
        // Set first, so dispatchKeyEvent starts re-arming quickHide for each key.
        dialogOpen = true
        controlsView?.visibility = View.VISIBLE
        schedule(quickHide, PANEL_HIDE_MS)
        updateQuickInfo(getCurrentChannel()?.name ?: "")
        updateAspectLabel()
        updatePlayerLabel(false)
        updateDecoderLabel()
        // Account info is fetched again every time the panel opens.
        scope.launch { loadUserInfo(this@MainActivity) }
        // Focus starts on the source button.
        controlsView?.findViewById<View>(R.id.quick_source)?.requestFocus()
    }

    fun hideQuickPanel() {
        dialogOpen = false
        controlsView?.visibility = View.GONE
    }

    fun showChannelPanel() {
        canToggleFavorite = true
        // The open time is kept both in this field and in preferences.
        lastPanelShowTime = System.currentTimeMillis()
        AppPreferences.sp.edit().putLong("panel_show_timestamp", lastPanelShowTime).apply()
        channelPanel.visibility = View.VISIBLE
        schedule(panelHide, PANEL_HIDE_MS)
        // refreshGroupList resets panelGroup to the playing group, so the channel list opens on
        // the playing channel's group.
        refreshGroupList()
        refreshChannels()
        groupList.scrollToPosition(groupIndex)
        channelList.scrollToPosition(channelIndex2)
        channelList.post(ActivityTask(19, this))
        // In "panel" cache mode, opening the panel starts a source refresh. isSeeking stays set
        // until resetSeek, so further panel openings start no more refreshes in between.
        if (!isSeeking && AppPreferences.sp.getString("source_cache_mode", "always") == "panel") {
            isSeeking = true
            scope.launch { channelLoadTask(this@MainActivity) }
        }
    }

    fun showChannelPanel2() {
        hideQuickPanel()
        showChannelPanel()
    }

    fun hideChannelPanel() {
        canToggleFavorite = false
        // The programme list is hidden together with the panel; currentTab is left as it is here,
        // unlike in hideEpgPanel.
        epgList.visibility = View.GONE
        channelPanel.visibility = View.GONE
    }

    fun hideEpgPanel() {
        epgList.visibility = View.GONE
        currentTab = FocusArea.CHANNELS
    }

    /** The channel panel's group list shows the subscription sources; choosing one loads it. */
    fun showSourceList() {
        loadSources()
        if (cachedChannels.isEmpty()) {
            showMessage(LocaleText.select("没有可用的订阅源", "沒有可用的訂閱源", "No sources available"))
            return
        }
        val current = AppPreferences.sp.getString("source_url", "") ?: ""
        // The id of the source whose URL equals the saved source_url marks the current row; with
        // no match the id is empty.
        val id = cachedChannels.firstOrNull { it.url == current }?.id ?: ""
        // The group list's adapter is replaced by source rows, and SourcePick handles the choice.
        groupList.adapter = ChannelGroupAdapter(cachedChannels, id, SourcePick(this), null)
        groupList.requestFocus()
    }

    fun hideSplashAd() {
        // Everything pending on handler is cleared, then the update check starts, so it follows
        // the closing of the splash.
        handler?.removeCallbacksAndMessages(null)
        splashAdLayout.visibility = View.GONE
        launchUpdateJob()
    }

    fun hideCornerAd() {
        // With controlsLocked false, onResume no longer restarts the corner-ad cycle.
        controlsLocked = false
        backgroundHandler?.removeCallbacksAndMessages(null)
        cornerAdImage.visibility = View.GONE
    }

    fun showCornerAdIfEnabled() {
        if (channelGroups.isEmpty() || !AppPreferences.isCornerAdEnabled()) return
        // One corner-ad cycle at a time: what an earlier setup left pending goes.
        backgroundHandler?.removeCallbacksAndMessages(null)
        controlsLocked = true
        // The index is taken modulo the list size: index 5 with 3 URLs shows the third one (5 % 3
        // = 2).
        val url = channelGroups[cornerAdIndex % channelGroups.size]
        scope.launch { unnamed.CornerAdLoader(this@MainActivity, url).run() }
    }

    fun applyMarquee() {
        uiHandler.post(MainActivityTask(3, this))
    }

    fun startMarquee() {
        marqueeAnimator?.cancel()
        marqueeText.textSize = AppPreferences.getMarqueeFontSize().toFloat()
        // Color.parseColor throws for an unknown colour string; the catch keeps the colour the
        // text already had.
        try {
            marqueeText.setTextColor(Color.parseColor(AppPreferences.getMarqueeColor()))
        } catch (e: IllegalArgumentException) {
        }
        (marqueeContainer.layoutParams as FrameLayout.LayoutParams).gravity =
            if (AppPreferences.getMarqueePosition() == "bottom") Gravity.BOTTOM else Gravity.TOP
        marqueeContainer.visibility = View.VISIBLE
        // measure(0, 0) uses UNSPECIFIED in both directions, which gives the text's full unwrapped
        // width.
        marqueeText.measure(0, 0)
        val width = marqueeText.measuredWidth
        // Animates from minus the container width to the text width. coerceAtLeast(1) keeps a
        // container with no layout yet (width 0) from starting at 0.
        val animator = android.animation.ValueAnimator.ofInt(-marqueeContainer.width.coerceAtLeast(1), width)
        // 10 ms per pixel travelled, at least 3 s: a 600 px text in a 1280 px container takes (600
        // + 1280) * 10 = 18800 ms per pass.
        animator.duration = ((width + marqueeContainer.width) * 10L).coerceAtLeast(3000L)
        animator.repeatCount = android.animation.ValueAnimator.INFINITE
        animator.interpolator = android.view.animation.LinearInterpolator()
        // Each animation frame's value goes to MarqueeScrollListener.
        animator.addUpdateListener(MarqueeScrollListener(this))
        animator.start()
        marqueeAnimator = animator
    }

    // ---- channel list ----

    fun getVisibleGroups(): List<ChannelGroup> = channelData.groups

    /**
     * An out-of-range groupIndex gives an empty, unnamed group instead of throwing, so callers
     * simply see no channels.
     */
    fun getCurrentGroup(): ChannelGroup =
        getVisibleGroups().getOrNull(groupIndex) ?: ChannelGroup("", emptyList())

    /**
     * Null when either index is out of range, for example before any list has loaded.
     */
    fun getCurrentChannel(): Channel? = getCurrentGroup().channels.getOrNull(channelIndex2)

    /**
     * routeIndex is clamped only for this read and not stored back, unlike in playCurrentChannel.
     * Null when there is no channel or it has no URLs.
     */
    fun getPlayUrl(): String? {
        val ch = getCurrentChannel() ?: return null
        if (ch.urlList.isEmpty()) return null
        return ch.urlList[routeIndex.coerceIn(0, ch.urlList.size - 1)]
    }

    /**
     * A locked group is open when its key (lockKey, or the name if lockKey is empty) was unlocked
     * in this session or appears in the comma-separated remembered list; saved "a,b" opens key b.
     */
    fun isGroupUnlocked(group: ChannelGroup): Boolean {
        if (!group.isLocked) return true
        val key = group.lockKey.ifEmpty { group.name }
        val saved = AppPreferences.sp.getString("remembered_group_passwords", "") ?: ""
        return key in unlockedGroups || saved.split(",").contains(key)
    }

    /** A locked group: its password is asked; right, the group opens (and is remembered if set so). */
    private fun askGroupPassword(group: ChannelGroup, onUnlocked: () -> Unit) {
        val input = EditText(this)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        AlertDialog.Builder(this)
            .setTitle(LocaleText.select("请输入分组密码: ", "請輸入分組密碼: ", "Password for ") + group.name)
            .setView(input)
            .setPositiveButton(LocaleText.select("确定", "確定", "OK")) { _, _ ->
                if (CoroutineUtils.md5(input.text.toString()) != group.passwordHash) {
                    // A wrong password shows a message, the dialog closes as positive buttons do,
                    // and onUnlocked is not called.
                    showMessage(LocaleText.select("密码错误", "密碼錯誤", "Wrong password"))
                    return@setPositiveButton
                }
                // The same key rule as in isGroupUnlocked, so a remembered key is found again
                // there.
                val key = group.lockKey.ifEmpty { group.name }
                unlockedGroups.add(key)
                if (AppPreferences.isRememberGroupPasswordEnabled()) {
                    val saved = AppPreferences.sp.getString("remembered_group_passwords", "") ?: ""
                    // The new key is appended after a comma, matching the split in
                    // isGroupUnlocked.
                    AppPreferences.setRememberedGroupPasswords(if (saved.isEmpty()) key else "$saved,$key")
                }
                onUnlocked()
            }
            .setNegativeButton(LocaleText.select("取消", "取消", "Cancel"), null)
            .show()
    }

    fun refreshGroupList() {
        // The panel always starts on the playing group.
        panelGroup = groupIndex
        val groups = getVisibleGroups()
        val groupAdapter = ChannelGroupAdapter(groups, GroupSelect(this, true), GroupSelect(this, false))
        groupAdapter.setSelectedPosition(groupIndex)
        // Before setupViews, only panelGroup changes here.
        if (::groupList.isInitialized) groupList.adapter = groupAdapter
    }

    /** The channel list shows the group chosen in the panel (at first the playing one). */
    fun refreshChannels() {
        val group = getVisibleGroups().getOrNull(panelGroup)
        // A locked group that is not yet unlocked lists no channels until its password is given.
        val channels = if (group != null && isGroupUnlocked(group)) group.channels else emptyList()
        val adapter = ChannelListAdapter(channels, ChannelSelect(this),
            null, MainActivityCallbacks(0, this), null)
        // The highlight shows only while the panel is on the playing group; -1 marks no row.
        adapter.selectedIndex = if (panelGroup == groupIndex) channelIndex2 else -1
        channelAdapter = adapter
        if (::channelList.isInitialized) channelList.adapter = adapter
    }

    /** Points currentChannelName/currentGroupName at what plays now in the (new) channelData. */
    fun findChannel(name: String?, group: String?) {
        currentChannelName = name
        currentGroupName = group
    }

    /**
     * Looks for the group by name first, then for the first group holding a channel of that name,
     * then for the channel by name in that group. An unknown group gives (0, 0); a found group
     * without the channel gives (g, 0).
     */
    fun findChannelPosition(): android.util.Pair<Int, Int> {
        val groups = getVisibleGroups()
        var g = groups.indexOfFirst { it.name == currentGroupName }
        if (g < 0) g = groups.indexOfFirst { grp -> grp.channels.any { it.name == currentChannelName } }
        if (g < 0) return android.util.Pair(0, 0)
        val c = groups[g].channels.indexOfFirst { it.name == currentChannelName }
        return android.util.Pair(g, if (c < 0) 0 else c)
    }

    /**
     * Returns false with no side effects when either index is out of range or the group is still
     * locked. Otherwise it moves the selection, restores the remembered line and plays.
     */
    fun selectChannel(group: Int, channel: Int): Boolean {
        val g = getVisibleGroups().getOrNull(group) ?: return false
        val ch = g.channels.getOrNull(channel) ?: return false
        if (g.isLocked && !isGroupUnlocked(g)) return false
        groupIndex = group
        channelIndex2 = channel
        // The remembered line is capped at the last URL (saved 3 with 2 lines gives 1), and a
        // channel without URLs gets 0.
        routeIndex = if (ch.urlList.isEmpty()) 0 else getSavedLineIndex(ch.name).coerceAtMost(ch.urlList.size - 1)
        channelAdapter?.setSelectedIndex(channel)
        playCurrentChannel()
        return true
    }

    /** Long click on a channel row: the channel goes into the favourites or out of them (if enabled). */
    fun selectFavoriteChannel(index: Int): Boolean {
        if (!AppPreferences.sp.getBoolean("favorites_enabled", false)) return false
        // Works on the group shown in the panel (panelGroup), not on the playing one.
        val ch = getVisibleGroups().getOrNull(panelGroup)?.channels?.getOrNull(index) ?: return false
        // The set from getStringSet must not be changed in place, so a copy is edited and then
        // written back.
        val favs = AppPreferences.sp.getStringSet("favorite_channels", emptySet())!!.toMutableSet()
        // add returns false for a name already present, which removes it instead, so each long
        // click toggles the channel.
        val added = favs.add(ch.name)
        if (!added) favs.remove(ch.name)
        AppPreferences.sp.edit().putStringSet("favorite_channels", favs).apply()
        showMessage(if (added) LocaleText.select("已收藏: ", "已收藏: ", "Added: ") + ch.name
            else LocaleText.select("已取消收藏: ", "已取消收藏: ", "Removed: ") + ch.name)
        // True tells the caller the long click was handled.
        return true
    }

    /**
     * A step inside the group just moves the index; one past either end is handled below.
     */
    fun stepChannel(direction: Int) {
        val groups = getVisibleGroups()
        if (groups.isEmpty()) return
        var g = groupIndex
        var c = channelIndex2 + direction
        val cross = isCrossGroupChange()
        if (c < 0 || c >= getCurrentGroup().channels.size) {
            // With cross_group_change on, it goes to the next group in the step's direction
            // (wrapping) that has channels and is unlocked. It lands on that group's first channel
            // when moving forward and its last when moving back.
            if (cross) {
                // The do-while always checks at least one other group, and after a full turn it
                // can come back to the current group.
                do {
                    g = (g + direction + groups.size) % groups.size
                } while (groups[g].channels.isEmpty() || (groups[g].isLocked && !isGroupUnlocked(groups[g])))
                c = if (direction > 0) 0 else groups[g].channels.size - 1
            } else {
                val size = getCurrentGroup().channels.size
                if (size == 0) return
                // With cross-group change off, the step wraps inside the group: 10 channels, index
                // 9, +1 gives (10 + 10) % 10 = 0.
                c = (c + size) % size
            }
        }
        // selectChannel can refuse, for example for a locked group, and then no info is shown.
        if (selectChannel(g, c)) showChannelInfo()
    }

    fun playNextChannel() = stepChannel(1)

    // ---- playback ----

    fun playCurrentChannel() {
        // Does nothing without a current channel or URLs. Otherwise it clamps and saves the
        // selection, tells the voice service what plays, bumps the request id and dispatches on
        // the source kind.
        val ch = getCurrentChannel() ?: return
        if (ch.urlList.isEmpty()) return
        hideErrorLayout()
        routeIndex = routeIndex.coerceIn(0, ch.urlList.size - 1)
        AppPreferences.setLastGroup(groupIndex)
        AppPreferences.setLastChannel(channelIndex2)
        AppPreferences.setLastUrl(routeIndex)
        currentChannelName = ch.name
        currentGroupName = getCurrentGroup().name
        IflytekLiveService.notifyLiveStatus(this, ch.name, true)
        lastSwitchTime = System.currentTimeMillis()
        val raw = ch.urlList[routeIndex]
        // Lines starting with EURL: go through CoroutineUtils.decodeUrl before parsing; other
        // lines are parsed as they are.
        val source = parseStreamSource(if (raw.startsWith("EURL:")) CoroutineUtils.decodeUrl(raw) else raw)
        val message = LocaleText.select("正在加载: ", "正在加載: ", "Loading: ") + ch.displayName
        // durationMs2 is the latest request id and goes to the script path as requestId.
        durationMs2++
        when (source.kind) {
            StreamSource.Kind.WEBVIEW -> {
                currentUrl = source.url
                // For WEBVIEW sources, source.channelName is passed where a user agent is
                // expected, since parseStreamSource fills that slot with the UA.
                loadStreamInWebView(source.url, source.channelName)
            }
            StreamSource.Kind.JAVASCRIPT -> playChannel(source, message, durationMs2, null, null)
            else -> playStream(source.url, source.channelName, message, null, resolveProxyType(source))
        }
    }

    /**
     * Records the URL, looks up its saved position in the JSON position memory (0 when it is
     * absent or unreadable), shows the loading text, swaps the WebView out for the surface and
     * starts the player.
     */
    fun playStream(url: String, userAgent: String?, message: String, headers: Map<String, String>?, proxy: String?) {
        currentUrl = url
        // A remembered position of this stream is resumed once it plays (MainActivityTask 10).
        currentChannelUrl = url
        currentGroup = buildSourceFilter(url)
        // The resume retry count starts at zero for every new stream.
        channelIndex = 0
        lastClickTime = try {
            org.json.JSONObject(AppPreferences.getPlaybackPositionMemory()).optLong(url, 0L)
        } catch (e: Exception) {
            0L
        }
        showLoading(message)
        webView?.let { it.stopLoading(); it.visibility = View.GONE }
        surfaceView.visibility = View.VISIBLE
        // A null or empty UA turns the custom UA off and stores an empty string.
        player.useCustomUa = !userAgent.isNullOrEmpty()
        player.customUserAgent = userAgent ?: ""
        player.play(url, false)
    }

    fun playChannel(url: String, userAgent: String?, referer: String?, headers: String?, tag: String?) {
        // The headers argument goes into AppPreferences.pendingSource (an empty string when null)
        // before the generic loading text is shown.
        AppPreferences.pendingSource = headers ?: ""
        playStream(url, userAgent, LocaleText.select("正在加载...", "正在加載...", "Loading..."), null, null)
    }

    /** javascript:// source: its script works out the stream (loadPlayerScript); a catch-up adds playseek. */
    fun playChannel(source: StreamSource, message: String, requestId: Long, seekStart: String?, seekEnd: String?, callback: Listener? = null) {
        // WebViews from an earlier resolution are destroyed before a new one starts.
        scriptResolver?.destroyWebViews()
        showLoading(message)
        val scriptUrl = source.url.removePrefix("javascript://")
        // A catch-up adds playseek=start-end, with the value URL-encoded: script a/b with 100 and
        // 200 gives a/b?playseek=100-200, and a URL that already has a query gets & instead of ?.
        val url = if (seekStart != null && seekEnd != null) appendQueryParam(scriptUrl, "playseek", "$seekStart-$seekEnd") else scriptUrl
        scope.launch { loadPlayerScript(requestId, this@MainActivity, callback, source, url, "") }
    }

    fun loadStreamInWebView(url: String, userAgent: String?) {
        // Runs ActivityTask 5 to create the WebView when there is none; a WebView that is still
        // null leads to the error screen.
        if (webView == null) ActivityTask(5, this).run()
        val wv = webView ?: return showError(LocaleText.select("WebView 不可用", "WebView 不可用", "WebView unavailable"))
        // The native player is stopped, so only the WebView plays.
        if (::player.isInitialized) player.stop()
        if (!userAgent.isNullOrEmpty()) wv.settings.userAgentString = userAgent
        wv.visibility = View.VISIBLE
        wv.loadUrl(url)
        // The loading overlay is hidden right after loadUrl, without waiting for the page to
        // finish.
        hideLoadingLayout()
    }

    /**
     * Enables JavaScript, DOM storage and autoplay without a user gesture. Image loading and the
     * UA come from preferences, and an empty UA keeps the default.
     */
    fun configureWebView() {
        val wv = webView ?: return
        @Suppress("SetJavaScriptEnabled")
        wv.settings.javaScriptEnabled = true
        wv.settings.domStorageEnabled = true
        wv.settings.mediaPlaybackRequiresUserGesture = false
        wv.settings.loadsImagesAutomatically = AppPreferences.sp.getBoolean("webview_load_images", true)
        // With a plain WebViewClient set, links load inside this WebView rather than being handed
        // to another app.
        wv.webViewClient = WebViewClient()
        val ua = AppPreferences.sp.getString("webview_player_ua", "") ?: ""
        if (ua.isNotEmpty()) wv.settings.userAgentString = ua
    }

    /** Player error: next player, else next line; false leaves it to a plain retry. */
    fun handlePlaybackError(what: Int, extra: Int): Boolean {
        if (player.tryAutoSwitch(what)) return true
        val ch = getCurrentChannel() ?: return false
        if (routeIndex < ch.urlList.size - 1) {
            // The new index goes through playCurrentChannel, which saves it as the last URL but
            // not as the channel's remembered line.
            routeIndex++
            showMessage(LocaleText.select("切换到线路 ", "切換到線路 ", "Switching to line ") + (routeIndex + 1))
            playCurrentChannel()
            return true
        }
        return false
    }

    fun onPlayFailed() {
        hideLoadingLayout()
        showMessage(LocaleText.select("播放失败", "播放失敗", "Playback failed"))
        // With play_timeout_switch_channel on (it is off by default), ActivityTask 8 is posted
        // after the failure message.
        if (AppPreferences.sp.getBoolean("play_timeout_switch_channel", false)) uiHandler.post(ActivityTask(8, this))
    }

    fun cancelPendingHide() {
        tickRunner?.let { uiHandler.removeCallbacks(it) }
        tickRunner = null
    }

    fun cancelPendingTask() {
        uiHandler.removeCallbacks(resetRunnable)
        channelIndex = 0
    }

    fun cancelScheduledUpdate() {
        uiHandler.removeCallbacks(lineRunner)
    }

    fun resetSeek() {
        isSeeking = false
    }

    fun resetPlayback() {
        channelIndex = 0
        lastClickTime = 0L
        currentChannelUrl = null
        currentGroup = null
    }

    fun savePlaybackProgress() {
        val url = getPlayUrl() ?: return
        // Saves only while a stream with a positive duration plays, so streams whose duration is 0
        // or less keep no position. The key is the raw line from getPlayUrl.
        if (!::player.isInitialized || !player.isPlaying() || player.getDuration() <= 0) return
        AppPreferences.rememberPlaybackPosition(url, player.getCurrentPosition())
    }

    fun clearCachedUrls(url: String) {
        AppPreferences.removePlaybackPosition(url)
        // Also drops the pending resume position when the URL is the stream now set up for resume.
        if (url == currentChannelUrl) lastClickTime = 0L
    }

    fun isPlayableUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val lower = url.lowercase(Locale.ROOT)
        return !lower.startsWith("webview://") && !lower.startsWith("javascript://")
    }

    fun getCachePlaybackUrl(): String? = if (::player.isInitialized) player.currentUrl else null

    fun buildSourceFilter(url: String?): String? = url?.substringBefore('?')?.substringBefore('#')

    /** The seek dialog's step. */
    fun getRetryDelay(): Long = 10_000L

    /**
     * Truncates the result: 3 dp at density 1.5 gives 4.5, which becomes 4.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    fun updateAspectLabel() {
        // The modulo keeps any non-negative aspectIndex in range: 5 % 4 = 1 gives 16:9.
        quickAspect.text = getAspectRatioOptions()[aspectIndex % getAspectRatioOptions().size]
    }

    fun updatePlayerLabel(changed: Boolean) {
        // Player types other than 0, 2 and 3 fall through to the else label.
        quickPlayer.text = when (AppPreferences.sp.getInt("player_type", 0)) {
            0 -> LocaleText.select("系统播放器", "系統播放器", "System Player")
            2 -> "VLC"
            3 -> "ExoPlayer"
            else -> "IJK"
        }
    }

    fun updateDecoderLabel() {
        // 0 and any unknown decoder type show the automatic label.
        quickDecoder.text = when (AppPreferences.sp.getInt("decoder_type", 0)) {
            1 -> LocaleText.select("硬解", "硬解", "Hardware")
            2 -> LocaleText.select("软解", "軟解", "Software")
            else -> LocaleText.autoDecoder()
        }
    }

    /**
     * Reads the stored JSON array. Entries without a url are skipped, a missing id or name falls
     * back to the url, and a list that cannot be parsed gives an empty list.
     */
    fun loadSources() {
        val list = ArrayList<SourceItem>()
        try {
            val arr = JSONArray(AppPreferences.sp.getString("iptv_source_list", "[]") ?: "[]")
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                val url = o.optString("url", "")
                if (url.isNotEmpty()) list.add(SourceItem(o.optString("id", url), o.optString("name", url), url))
            }
        } catch (e: Exception) {
        }
        cachedChannels = list
    }

    /** A group row chosen (click: its channels get the focus; a locked group asks first) or focused. */
    private class GroupSelect(val activity: MainActivity, val click: Boolean) : ErrorAwareCallback {
        override fun invoke(position: Any?): Any? {
            // panelGroup changes even for a locked group, and refreshChannels then shows it empty
            // until it is unlocked.
            val group = activity.getVisibleGroups().getOrNull(position as Int) ?: return null
            activity.panelGroup = position
            if (!click) {
                activity.refreshChannels()
            } else if (activity.isGroupUnlocked(group)) {
                activity.refreshChannels()
                // Posted after the new adapter is set, so it runs on a later main-loop turn.
                activity.channelList.post(ActivityTask(12, activity))
            } else {
                activity.askGroupPassword(group) {
                    activity.refreshChannels()
                    activity.channelList.post(ActivityTask(12, activity))
                }
            }
            return null
        }
    }

    /** A source row of the panel chosen: that source loads (the group list comes back with it). */
    private class SourcePick(val activity: MainActivity) : SourceListener {
        override fun invoke(position: Any?): Any? {
            val item = activity.cachedChannels.getOrNull(position as Int) ?: return null
            // Choosing the source already loaded only brings the group list back; any other source
            // goes to SourceClickListener.
            if (item.url == AppPreferences.sp.getString("source_url", "")) activity.refreshGroupList()
            else SourceClickListener(item, ObjectHolder(), activity, 0).onClick(null)
            return null
        }
    }

    /** Row click in the channel list: that channel plays and the panel closes. */
    private class ChannelSelect(val activity: MainActivity) : (Any?) -> Unit {
        override fun invoke(position: Any?) {
            // Plays from panelGroup, the group shown in the panel, which can differ from the
            // playing group.
            if (activity.selectChannel(activity.panelGroup, position as Int)) {
                activity.hideChannelPanel()
                activity.showChannelInfo()
            }
        }
    }

    /** The iFlytek fallback broadcast's commands, run as CommandRunnable runs them. */
    private class VoiceSwitch(val activity: MainActivity) : IflytekLiveReceiver.OnChannelSwitchListener {
        override fun onSwitchByNumber(channelNumber: Int) = playChannelByNumber(channelNumber, activity)
        override fun onSwitchByName(channelName: String) = playChannelByVoice(activity, channelName)
        override fun onNextChannel() = activity.playNextChannel()
        override fun onPrevChannel() = switchToPreviousChannel(activity)
        override fun onOpen() {}
    }

    companion object {
        /**
         * Token that groups the channel-info hide task so it can be removed on its own.
         */
        private val INFO_TOKEN = Any()
        /**
         * How long with no keys before the panel hide tasks run.
         */
        private const val PANEL_HIDE_MS = 15_000L

        /**
         * Static, so it outlives any single instance; onCreate sets it.
         */
        @JvmField var isFullscreenMode = false
        @JvmField var showLoadingLayout = true

        @JvmStatic fun showAccountDisabled(activity: MainActivity, message: String? = null) {
            // Opens BlockedActivity with an optional message and finishes this activity.
            val intent = Intent(activity, BlockedActivity::class.java)
            if (!message.isNullOrEmpty()) intent.putExtra("blocked_message", message)
            activity.startActivity(intent)
            activity.finish()
        }

        @JvmStatic fun showAuthError(activity: MainActivity) {
            activity.hideLoadingLayout()
            activity.showError(LocaleText.select("用户验证失败，请检查网络后重试", "用戶驗證失敗，請檢查網絡後重試",
                "Account check failed, check the network and retry"))
        }

        /**
         * Returns false when the splash is off or has no URL. Otherwise it creates handler if
         * needed, launches SplashAdLoader on scope and returns true.
         */
        @JvmStatic fun tryShowSplashAd(activity: MainActivity): Boolean {
            val sp = AppPreferences.sp
            if (!sp.getBoolean("splash_ad_enabled", false) || (sp.getString("splash_ad_url", "") ?: "").isEmpty()) return false
            activity.handler = activity.handler ?: Handler(Looper.getMainLooper())
            activity.scope.launch(block = SplashAdLoader(activity))
            return true
        }

        @JvmStatic fun startSplashCountdown(activity: MainActivity) {
            // The configured number of seconds plus one is stored (the default 5 gives 6) before
            // MainActivityTask 11 runs directly.
            activity.maxRetries = AppPreferences.sp.getInt("splash_ad_duration", 5) + 1
            MainActivityTask(11, activity).run()
        }

        /** The loaded source and its UA, for the silent list refresh (MainActivityTask 4). */
        @JvmStatic fun fetchSource(activity: MainActivity) {
            activity.currentUrl2 = (AppPreferences.sp.getString("source_url", "") ?: "")
            activity.lastTitle = AppPreferences.sp.getString("iptv_source_ua", "") ?: ""
        }

        @JvmStatic fun uploadChannelListForVoice(activity: MainActivity) {
            IflytekLiveService.uploadChannelList(activity, activity.channelData.allChannels.map { it.name })
        }

        /** A plain source list passes through unchanged (its scheme is not in the code). */
        @JvmStatic fun decryptSourceUrl(text: String): String = text

        /** No signing scheme is shown in the code: the URL is handed on unchanged. */
        @JvmStatic fun signUrl(url: String): String = url

        /**
         * Every {androidId} placeholder is replaced with the Android ID from AppPreferences.
         */
        @JvmStatic fun replaceAndroidId(url: String): String = url.replace("{androidId}", AppPreferences.getAndroidId())

        @JvmStatic suspend fun resolveSourceUrl(url: String, userAgent: String, activity: MainActivity): String? {
            var body = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                HttpClient.get(signUrl(url), userAgent.ifEmpty { null })
            }
            if (body.isNullOrEmpty()) return body
            body = decryptSourceUrl(body)
            val trimmed = body.trim()
            if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
                body = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    HttpClient.get(signUrl(trimmed), userAgent.ifEmpty { null })
                }
            }
            return body
        }

        /** Marks each channel with the source it came from. */
        @JvmStatic fun tagChannelSource(activity: MainActivity, list: ChannelList, source: String): ChannelList =
            ChannelList(list.groups.map { g -> g.copy(channels = g.channels.map { it.copy(sourceKey = source) }) }, list.epgUrl)

        /**
         * Off by default.
         */
        @JvmStatic fun isCrossGroupChange(): Boolean = AppPreferences.sp.getBoolean("cross_group_change", false)

        /** Channel number n (1-based) over all visible groups. */
        @JvmStatic fun findChannelPosition(number: Int, groups: List<ChannelGroup>): android.util.Pair<Int, Int>? {
            // Counts through the group sizes in order: with groups of 10 and 5, number 12 gives n
            // = 11, then 1, so (1, 1); number 16 gives null.
            var n = number - 1
            for (g in groups.indices) {
                val size = groups[g].channels.size
                if (n < size) return android.util.Pair(g, n)
                n -= size
            }
            return null
        }

        /**
         * 0 when nothing is saved for the name.
         */
        @JvmStatic fun getSavedLineIndex(name: String): Int = AppPreferences.sp.getInt("line_$name", 0)

        @JvmStatic fun saveChannelLine(index: Int, name: String) {
            AppPreferences.sp.edit().putInt("line_$name", index).apply()
        }

        /** A voice number: the channel that the uploaded list (uploadChannelListForVoice) numbered so, in any group. */
        @JvmStatic fun playChannelByNumber(number: Int, activity: MainActivity) {
            val pos = findChannelPosition(number, activity.getVisibleGroups())
            if (pos != null && activity.selectChannel(pos.first, pos.second)) activity.showChannelInfo()
        }

        @JvmStatic fun playChannelByVoice(activity: MainActivity, name: String) {
            val groups = activity.getVisibleGroups()
            // The best match is picked from every channel name. The first group that holds it and
            // whose selection succeeds plays, so a locked first hit falls through to later groups.
            val match = VoiceCommandParser.findBestMatch(name, groups.flatMap { g -> g.channels.map { it.name } }) ?: return
            for (g in groups.indices) {
                val c = groups[g].channels.indexOfFirst { it.name == match }
                if (c >= 0 && activity.selectChannel(g, c)) {
                    activity.showChannelInfo()
                    return
                }
            }
        }

        @JvmStatic fun switchToPreviousChannel(activity: MainActivity) = activity.stepChannel(-1)

        @JvmStatic fun parseStreamSource(url: String): StreamSource {
            // A line with its own UA (ChannelParser) is "url$$ua"; that UA wins over the source's.
            val parts = url.trim().split("${'$'}${'$'}", limit = 2)
            val trimmed = parts[0]
            val kind = when {
                trimmed.startsWith("webview://") -> StreamSource.Kind.WEBVIEW
                trimmed.startsWith("javascript://") -> StreamSource.Kind.JAVASCRIPT
                else -> StreamSource.Kind.DIRECT
            }
            val body = if (kind == StreamSource.Kind.WEBVIEW) trimmed.removePrefix("webview://") else trimmed
            val ua = parts.getOrNull(1) ?: AppPreferences.sp.getString("current_source_player_ua", "") ?: ""
            return StreamSource(kind, body, ua.ifEmpty { null })
        }

        @JvmStatic fun parseSourceSpec(url: String): StreamSource = parseStreamSource(url)

        @JvmStatic fun resolveProxyType(source: StreamSource): String? = null

        @JvmStatic fun appendQueryParam(url: String, key: String, value: String): String {
            val sep = if (url.contains('?')) '&' else '?'
            // Only the value is encoded; a value of "a b" becomes a%20b.
            return url + sep + key + "=" + Uri.encode(value)
        }

        @JvmStatic fun formatDuration(ms: Long): String {
            val s = ms / 1000
            // Below an hour the format is mm:ss, otherwise h:mm:ss: 65000 ms gives 01:05 and
            // 3725000 ms gives 1:02:05.
            return if (s >= 3600) String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                else String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60)
        }

        @JvmStatic fun getAspectRatioOptions(): List<String> =
            listOf(LocaleText.select("原始", "原始", "Original"), "16:9", "4:3", LocaleText.select("自动", "自動", "Auto"))

        @JvmStatic fun getThemeFocusRes(): Int = R.drawable.screen_focus_bg
        @JvmStatic fun getThemeIconRes(): Int = R.drawable.screen_dialog_bg
        @JvmStatic fun getThemeLayoutRes(): Int = R.drawable.screen_item_bg

        @JvmStatic fun getThemeAccentColor(): Int = when (AppPreferences.getUiTheme()) {
            "classic" -> Color.parseColor("#FFC107")
            "elderly" -> Color.parseColor("#FF5722")
            else -> Color.parseColor("#2196F3")
        }

        @JvmStatic fun makeButton(activity: MainActivity, text: String): Button = Button(activity).apply {
            this.text = text
            isFocusable = true
            setBackgroundResource(getThemeLayoutRes())
        }

        @JvmStatic fun updateSeekBar(duration: Long, target: LongHolder, seekBar: SeekBar, timeText: TextView,
                                     activity: MainActivity, targetText: TextView) {
            // The target is clamped to 0..duration and mapped to a 0–1000 bar: 30 s of 120 s gives
            // 250, and a zero duration gives 0.
            target.value = target.value.coerceIn(0L, duration)
            seekBar.max = 1000
            seekBar.progress = if (duration > 0) (target.value * 1000 / duration).toInt() else 0
            timeText.text = formatDuration(activity.player.getCurrentPosition()) + " / " + formatDuration(duration)
            targetText.text = formatDuration(target.value)
        }

        @JvmStatic fun isMarqueeTime(): Boolean = inWindow(
            AppPreferences.sp.getString("marquee_start_time", "") ?: "", AppPreferences.sp.getString("marquee_end_time", "") ?: "")

        /** True when the corner ad may show now (inside its time window, or no window set). */
        @JvmStatic fun isOutsideCornerAdWindow(): Boolean = inWindow(
            AppPreferences.sp.getString("corner_ad_start_time", "") ?: "", AppPreferences.sp.getString("corner_ad_end_time", "") ?: "")

        private fun inWindow(start: String, end: String): Boolean {
            // An unset bound means "always".
            if (start.isEmpty() || end.isEmpty()) return true
            val now = SimpleDateFormat("HH:mm", Locale.ROOT).format(Date())
            // HH:mm strings are compared as text, which orders zero-padded times correctly. A
            // start after the end wraps past midnight: 22:00–06:00 holds at 23:30 and at 05:00.
            // Both ends are inclusive.
            return if (start <= end) now in start..end else now >= start || now <= end
        }

        @JvmStatic fun rotateCornerAd(activity: MainActivity) {
            activity.cornerAdImage.visibility = View.GONE
            onCornerAdSkipped(activity)
        }

        @JvmStatic fun onCornerAdSkipped(activity: MainActivity) {
            if (activity.channelGroups.isEmpty()) return
            // Advances with wraparound and, after the interval (30 s by default), posts
            // ActivityTask 11 on backgroundHandler; nothing is posted while that handler is null.
            activity.cornerAdIndex = (activity.cornerAdIndex + 1) % activity.channelGroups.size
            val interval = AppPreferences.sp.getInt("corner_ad_interval", 30) * 1000L
            activity.backgroundHandler?.postDelayed(ActivityTask(11, activity), interval)
        }

        @JvmStatic fun compareVersions(activity: MainActivity, a: String, b: String): Int =
            SettingsActivity.compareVersions(a, b)

        @JvmStatic fun showUpdateDialog(activity: MainActivity) {
            // The title shows deviceId and the message deviceToken. Update opens a progress dialog
            // from 0 to 100 that cannot be cancelled, and launches downloadAndInstall with it.
            AlertDialog.Builder(activity)
                .setTitle(LocaleText.select("发现新版本 ", "發現新版本 ", "New version ") + activity.deviceId)
                .setMessage(activity.deviceToken)
                .setPositiveButton(LocaleText.select("更新", "更新", "Update")) { _, _ ->
                    val dialog = ProgressDialog(activity)
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    dialog.max = 100
                    dialog.setMessage(LocaleText.select("正在下载...", "正在下載...", "Downloading..."))
                    dialog.setCancelable(false)
                    dialog.show()
                    activity.scope.launch { downloadAndInstall(activity, dialog) }
                }
                .setNegativeButton(LocaleText.select("取消", "取消", "Cancel"), null)
                .show()
        }

        /** The system installer for the downloaded APK (the same intent as the settings' update). */
        @JvmStatic fun installApk(activity: MainActivity, file: File) {
            // Any failure to start the installer shows a toast with the exception's message.
            try {
                activity.startActivity(LocaleText.installIntent(activity, file))
            } catch (e: Exception) {
                activity.showMessage(LocaleText.select("安装失败: ", "安裝失敗: ", "Install failed: ") + (e.message ?: ""))
            }
        }
    }
}
