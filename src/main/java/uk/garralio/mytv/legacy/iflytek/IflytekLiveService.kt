/*
 * Bridges the iFlytek voice service and the app in both directions. As an AppService, it registers
 * a TvLiveListener whose voice callbacks (open, next, previous, channel by number or name) are
 * posted to the main thread, rate-limited and turned into MainActivity launches carrying the
 * command in extras. A package-scoped broadcast is the fallback if the launch throws. In the other
 * direction, the static notifyLiveStatus and uploadChannelList forward app state through the
 * instance stored in onCreate and cleared in onDestroy, so they do nothing while no service
 * exists. On API 26 and above the service also runs in the foreground with a low-importance
 * notification.
 */
package uk.garralio.mytv.legacy.iflytek

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.iflytek.xiri.AppService
import com.iflytek.xiri.video.channel.ChannelItem

import uk.garralio.mytv.legacy.R
import uk.garralio.mytv.legacy.activities.MainActivity

class IflytekLiveService : AppService() {

    companion object {
        private const val TAG = "IflytekLiveService"
        /**
         * Set in onCreate and cleared in onDestroy; the static helpers reach the service only
         * through this reference.
         */
        private var instance: IflytekLiveService? = null
        
        /**
         * Debounce state for notifyLiveStatus, kept in the companion so it outlives any one
         * service instance.
         */
        private var lastNotifyTime = 0L
        private var lastNotifyChannel = ""
        /**
         * Minimum gap in ms between accepted voice commands, checked by shouldProcessCommand.
         */
        private const val DEBOUNCE_INTERVAL = 500L
        /**
         * Minimum gap in ms before the same channel name is reported again by notifyLiveStatus.
         */
        private const val NOTIFY_DEBOUNCE_INTERVAL = 300L

        const val ACTION_SWITCH_CHANNEL = "uk.garralio.mytv.legacy.IFLYTEK_SWITCH_CHANNEL"
        const val ACTION_REQUEST_CHANNELS = "uk.garralio.mytv.legacy.IFLYTEK_REQUEST_CHANNELS"

        const val EXTRA_COMMAND = "command"
        const val EXTRA_CHANNEL_NUM = "channel_num"
        const val EXTRA_CHANNEL_NAME = "channel_name"

        const val CMD_OPEN = "open"
        const val CMD_NEXT = "next"
        const val CMD_PREV = "prev"
        const val CMD_CHANNEL_NUM = "channel_num"
        const val CMD_CHANNEL_NAME = "channel_name"

        private const val FOREGROUND_NOTIFICATION_ID = 10086

        fun notifyLiveStatus(context: Context, channelName: String, isLive: Boolean) {
            val now = System.currentTimeMillis()
            // Skips a repeat of the same channel within 300 ms. Reporting A at t and A again at
            // t+200 skips the second call, but B at t+200 is sent. The timestamps update even when
            // no instance exists.
            if (channelName == lastNotifyChannel && now - lastNotifyTime < NOTIFY_DEBOUNCE_INTERVAL) {
                return
            }
            lastNotifyTime = now
            lastNotifyChannel = channelName

            instance?.doNotifyLiveStatus(context, channelName, isLive)
        }

        fun uploadChannelList(context: Context, channelNames: List<String>) {
            instance?.doUploadChannelList(context, channelNames)
        }

        /** The main-thread handler, as the service's mainHandler is built. */
        @JvmStatic
        fun createMainHandler(): Handler = Handler(Looper.getMainLooper())
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var lastCommandTime = 0L
    private var mListener: TvLiveListener? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        mListener = TvLiveListener()
        setTVLiveListener(mListener)
        startForegroundServiceSafe()
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        mListener = null
    }

    /**
     * Posts requestChannelList to run 2000 ms later on the main thread.
     */
    override fun onInit() {
        Handler(Looper.getMainLooper()).postDelayed({
            requestChannelList()
        }, 2000)
    }

    private fun doNotifyLiveStatus(context: Context, channelName: String, isLive: Boolean) {
        try {
            notifyTVLiveStatus(context, channelName, isLive)
        } catch (e: Exception) {
            // 忽略上报失败
        }
    }

    /**
     * Channel numbers are 1-based list positions, so ["A","B"] becomes A=1 and B=2. Any exception
     * from building or sending the list is swallowed.
     */
    private fun doUploadChannelList(context: Context, channelNames: List<String>) {
        try {
            val channelList = ArrayList<ChannelItem>()
            for (i in channelNames.indices) {
                val item = ChannelItem()
                item.name = channelNames[i]
                item.number = (i + 1).toString()
                channelList.add(item)
            }
            updateTVChannel(context, channelList)
        } catch (e: Exception) {
            // 忽略上传失败
        }
    }

    /**
     * Accepts a command only if at least 500 ms have passed since the last accepted one, and a
     * rejected call does not reset the timer. For commands at t, t+300 and t+600, the first and
     * third are accepted. Only the listener's main-thread runnables call this.
     */
    private fun shouldProcessCommand(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastCommandTime < DEBOUNCE_INTERVAL) {
            return false
        }
        lastCommandTime = now
        return true
    }

    private fun requestChannelList() {
        val intent = Intent(ACTION_REQUEST_CHANNELS)
        // Restricting the broadcast to this package keeps the request inside the app.
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }

    /**
     * Delegates to launchMainActivityIfNeeded, so a broadcast is sent only when starting
     * MainActivity throws.
     */
    private fun sendChannelSwitchBroadcast(command: String, channelNum: Int = -1, channelName: String = "") {
        launchMainActivityIfNeeded(command, channelNum, channelName)
    }

    private fun launchMainActivityIfNeeded(command: String, channelNum: Int = -1, channelName: String = "") {
        try {
            // NEW_TASK is required to start an activity from a service context. SINGLE_TOP with
            // CLEAR_TOP lets an existing MainActivity receive the command rather than a new copy
            // being created.
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(EXTRA_COMMAND, command)
            // A value of -1 and the empty string mean "not given", so those extras are left out
            // and the receiver can tell which kind of command arrived.
            if (channelNum >= 0) {
                intent.putExtra(EXTRA_CHANNEL_NUM, channelNum)
            }
            if (channelName.isNotEmpty()) {
                intent.putExtra(EXTRA_CHANNEL_NAME, channelName)
            }
            startActivity(intent)
        } catch (e: Exception) {
            // 启动 MainActivity 失败，使用 broadcast 备用方案
            sendBroadcastFallback(command, channelNum, channelName)
        }
    }

    private fun sendBroadcastFallback(command: String, channelNum: Int = -1, channelName: String = "") {
        try {
            val intent = Intent(ACTION_SWITCH_CHANNEL)
            intent.putExtra(EXTRA_COMMAND, command)
            if (channelNum >= 0) {
                intent.putExtra(EXTRA_CHANNEL_NUM, channelNum)
            }
            if (channelName.isNotEmpty()) {
                intent.putExtra(EXTRA_CHANNEL_NAME, channelName)
            }
            intent.setPackage(packageName)
            sendBroadcast(intent)
        } catch (e: Exception) {
            // 忽略广播失败
        }
    }

    /**
     * Runs only on API 26 and above, where notification channels exist. The channel is created
     * once and reused on later starts, and any failure is swallowed so onCreate still completes.
     */
    private fun startForegroundServiceSafe() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                var channel = notificationManager.getNotificationChannel("iflytek_voice_service")
                if (channel == null) {
                    channel = NotificationChannel(
                        "iflytek_voice_service",
                        "语音控制服务",
                        NotificationManager.IMPORTANCE_LOW
                    )
                    channel.description = "讯飞语音控制服务"
                    channel.setShowBadge(false)
                    notificationManager.createNotificationChannel(channel)
                }

                val notification = Notification.Builder(this, "iflytek_voice_service")
                    .setContentTitle("我的电视")
                    .setContentText("语音控制服务运行中")
                    .setSmallIcon(R.drawable.ic_tv_24dp)
                    .setOngoing(true)
                    .build()
                startForeground(FOREGROUND_NOTIFICATION_ID, notification)
            }
        } catch (e: Exception) {
            // 忽略前台服务启动失败
        }
    }

    /**
     * Each callback hops to the main thread. onOpen bypasses the debounce, while the channel and
     * step commands go through shouldProcessCommand. The name-based onChangeChannel ignores
     * episode.
     */
    inner class TvLiveListener : ITVLiveListener {
        override fun onOpen() {
            mainHandler.post {
                sendChannelSwitchBroadcast(CMD_OPEN)
            }
        }

        override fun onChangeChannel(channelNum: Int) {
            mainHandler.post {
                if (shouldProcessCommand()) {
                    sendChannelSwitchBroadcast(CMD_CHANNEL_NUM, channelNum)
                }
            }
        }

        override fun onChangeChannel(channelName: String, episode: String?) {
            mainHandler.post {
                if (shouldProcessCommand()) {
                    sendChannelSwitchBroadcast(CMD_CHANNEL_NAME, -1, channelName)
                }
            }
        }

        override fun onPrevChannel() {
            mainHandler.post {
                if (shouldProcessCommand()) {
                    sendChannelSwitchBroadcast(CMD_PREV)
                }
            }
        }

        override fun onNextChannel() {
            mainHandler.post {
                if (shouldProcessCommand()) {
                    sendChannelSwitchBroadcast(CMD_NEXT)
                }
            }
        }
    }
}
