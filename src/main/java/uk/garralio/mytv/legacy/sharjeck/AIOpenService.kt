/*
 * Receives voice-assistant intents through onStartCommand and, for the expected live action, turns
 * their command and keyword extras into a channel-switch broadcast that only this app's package
 * receives. Each start promotes the service to the foreground again and reschedules one shared
 * stopSelf on a main-looper handler, so the service stops SERVICE_TIMEOUT after the most recent
 * start. onCreate must run before onStartCommand because the handler it creates carries that
 * timeout, and onDestroy cancels any stop still pending.
 */
package uk.garralio.mytv.legacy.sharjeck

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import unnamed.ForegroundCompat

/**
 * AI 开放平台语音控制后台服务
 *
 * 职责：
 * 1. 接收 AI 平台转发的语音决策广播
 * 2. 解析语音命令，如果是换台命令则发送换台广播
 * 3. 以前台服务运行，超时后自动关闭
 */
class AIOpenService : Service() {

    companion object {
        private const val TAG = "AIOpenService"
        private const val NOTIFICATION_ID = 10
        private const val CHANNEL_ID = "ai_open_service"
        private const val CHANNEL_NAME = "语音控制服务"
        const val ACTION_SWITCH_CHANNEL = "uk.garralio.mytv.legacy.ACTION_SWITCH_CHANNEL"
        const val EXTRA_CHANNEL_KEYWORD = "channel_keyword"
        const val EXTRA_COMMAND = "command"
        /** 服务最大存活时间：15 秒，到时自动停止 */
        private const val SERVICE_TIMEOUT = 15_000L
    }

    /**
     * Main-looper handler used only for the stop timeout; it is null before onCreate and after
     * onDestroy, and every call through it is null-safe.
     */
    private var handler: Handler? = null
    /**
     * A single shared instance, so removeCallbacks cancels exactly the stop that an earlier start
     * posted.
     */
    private val stopServiceRunnable = Runnable { stopSelf() }

    /**
     * 处理语音换台命令
     */
    private fun handleChannelSwitch(command: String, rawParam: String) {
        val channelKeyword = VoiceCommandParser.parseChannelName(command, rawParam)
        // A blank keyword from the parser ends the call, so no broadcast is sent for it.
        if (channelKeyword.isBlank()) return

        val switchIntent = Intent(ACTION_SWITCH_CHANNEL).apply {
            putExtra(EXTRA_CHANNEL_KEYWORD, channelKeyword)
            putExtra(EXTRA_COMMAND, command)
            // Limits delivery to receivers in this app's own package; the keyword and the original
            // command both travel as extras.
            setPackage(packageName)
        }
        sendBroadcast(switchIntent)
    }

    /**
     * 安全调用 startForeground
     */
    private fun startForegroundIfNeeded() {
        try {
            // All foreground work sits inside this check, so below Android O no notification is
            // posted and startForeground is not called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Creating a channel with an id that already exists is allowed, so repeating this
                // on every start does no harm.
                val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
                channel.setShowBadge(false)
                nm.createNotificationChannel(channel)

                val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification.Builder(this, CHANNEL_ID)
                        .setContentTitle("语音控制")
                        .setContentText("正在处理语音指令...")
                        .setSmallIcon(android.R.drawable.ic_media_play)
                        .build()
                } else {
                    @Suppress("DEPRECATION")
                    Notification.Builder(this)
                        .setContentTitle("语音控制")
                        .setContentText("正在处理语音指令...")
                        .setSmallIcon(android.R.drawable.ic_media_play)
                        .build()
                }

                // On Android Q and later ForegroundCompat.start is tried first; if it throws,
                // control falls through to the plain startForeground call with NOTIFICATION_ID.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        ForegroundCompat.start(this, notification)
                        return
                    } catch (e: Exception) {
                        // 失败时回退到普通 startForeground
                    }
                }
                @Suppress("DEPRECATION")
                startForeground(NOTIFICATION_ID, notification)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        handler = Handler(Looper.getMainLooper())
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除尚未执行的 stopSelf Runnable，防止 service 销毁后仍执行
        handler?.removeCallbacks(stopServiceRunnable)
        handler = null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.action

        // 每次启动都重新升为前台
        startForegroundIfNeeded()

        // 移除上一次可能存在的 stopSelf，避免与本次重复调度
        handler?.removeCallbacks(stopServiceRunnable)
        // Example: a start at 0 s posts a stop for 15 s; a second start at 10 s removes it and
        // posts one for 25 s, so only the latest start's timeout fires.
        handler?.postDelayed(stopServiceRunnable, SERVICE_TIMEOUT)

        if (intent != null) {
            val action = intent.action
            val extras = intent.extras
            // Any other action, or an intent without extras, only refreshes the foreground state
            // and the timeout.
            if (TextUtils.isEmpty(action) || action != "com.peasun.aispeech.action.live" || extras == null) {
                // 非目标 action，不处理
            } else {
                // The key "common" is checked before "command"; when neither is present the
                // command is an empty string, and a missing keyword also becomes empty.
                val command = extras.getString("common") ?: extras.getString("command") ?: ""
                val keyword = extras.getString("keyword") ?: ""
                handleChannelSwitch(command, keyword)
            }
        }
        // The system does not recreate the service after killing it, so a new start intent is
        // needed.
        return START_NOT_STICKY
    }
}
