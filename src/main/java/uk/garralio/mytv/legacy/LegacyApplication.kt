/*
 * Sets up process-wide services when the app starts. It wraps the default crash handler,
 * initialises preferences, config and TBS/X5 settings, tries to register Conscrypt, and on API
 * below 21 installs an SSL socket helper. Most steps sit in their own try/catch, so one failure
 * does not skip the rest. onCreate then starts one AppInitTask on a new thread and posts another
 * to the main looper after a delay. The memory callbacks release Glide caches according to the
 * trim level.
 */
package uk.garralio.mytv.legacy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.tencent.smtt.sdk.QbSdk
import java.io.File
import java.lang.ref.WeakReference
import java.security.Provider
import java.security.Security
import uk.garralio.mytv.legacy.data.ConfigRepository
import uk.garralio.mytv.legacy.data.EpgUtils
import unnamed.ActivityLifecycleTracker
import unnamed.AppInitTask
import unnamed.AppPrefs
import unnamed.BaseContextInit
import unnamed.CaptureDetector
import unnamed.CrashHandler
import unnamed.PairMaps
import unnamed.SslSocketCache
import unnamed.X5InitCallback

class LegacyApplication : Application() {
    companion object {
        @Volatile
        @JvmField
        var instanceRef: WeakReference<Activity>? = null

        /** 初始化检测、启动检查与 EPG，每一步的失败都会被忽略。 */
        @JvmStatic
        fun initAppServices(app: LegacyApplication) {
            try {
                // The detector is started before exitIfCaptured runs its "startup" check, and EPG
                // init comes last.
                val detector = CaptureDetector
                detector.init(app)
                detector.start(app)
            } catch (e: Throwable) {}
            try { CaptureDetector.exitIfCaptured(app, "startup") } catch (e: Throwable) {}
            try { EpgUtils.init(app) } catch (e: Throwable) {}
        }

        @JvmStatic
        fun initX5(app: LegacyApplication) {
            try {
                QbSdk.canLoadX5(app)
                QbSdk.isTbsCoreInited()
                QbSdk.getTbsVersion(app)

                QbSdk.initX5Environment(app, X5InitCallback(app))
            } catch (t: Throwable) {
                t.message
            }
        }
    }

    fun initTbsSettings() {
        val tbsSettings = PairMaps.linkedMapOfPairs(
            SslSocketCache.enabledSetting("use_speedy_classloader"),
            SslSocketCache.enabledSetting("use_dexloader_service")
        )
        QbSdk.initTbsSettings(tbsSettings)
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.setNeedInitX5FirstTime(true)

        // Android 5.0 以下且 TBS 版本 >= 46250 时，重置 X5 内核并删除 app_tbs 目录。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && QbSdk.getTbsVersion(this) >= 46250) {
            try {
                QbSdk.reset(this)
                // filesDir.parent is the app's data directory, so app_tbs is a sibling of files;
                // the result of deleteRecursively is ignored.
                val tbsDir = File(filesDir.parent + "/app_tbs")
                if (tbsDir.exists()) tbsDir.deleteRecursively()
            } catch (e: Throwable) {}
            // This sits outside the try, so the flag is cleared even when reset or the deletion
            // throws.
            AppPrefs.clearRefreshFlag()
        }
    }

    override fun onCreate() {
        // The crash handler is installed before any other setup, so uncaught exceptions from later
        // steps, on any thread, reach it.
        super.onCreate()

        // 用自定义处理器包装原有的默认异常处理器。
        Thread.getDefaultUncaughtExceptionHandler().let { defaultHandler ->
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(defaultHandler))
        }

        val sdkInt = Build.VERSION.SDK_INT

        // Android 5.0 以下 (API < 21)
        val isLowApi = sdkInt < Build.VERSION_CODES.LOLLIPOP


        // AppPrefs.init must come before the timestamp write that reads AppPrefs.sp; if init
        // fails, the write's own catch absorbs the error.
        try { AppPrefs.init(this) } catch (e: Throwable) {}
        // The "startup" cache mode keeps only entries written since this start.
        try { AppPrefs.sp.edit().putLong("app_startup_timestamp", System.currentTimeMillis()).apply() } catch (e: Throwable) {}

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        try { initTbsSettings() } catch(e: Throwable){}

        try { ConfigRepository.init(this) } catch (e: Throwable) {}

        // 若可用，将 Conscrypt 注册为优先级最高的安全提供者。
        try {
            // Reflection keeps this working when Conscrypt is not on the classpath, since
            // ClassNotFoundException lands in the catch.
            val clazz = Class.forName("org.conscrypt.Conscrypt")
            val method = clazz.getMethod("newProvider")
            val provider = method.invoke(null) as Provider
            Security.insertProviderAt(provider, 1)
        } catch (t: Throwable) {
            try { t.message } catch (e: Throwable) {}
        }

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // If install throws, installFallback runs instead; if that also throws, the outer
                // catch absorbs it.
                try { SslSocketCache.install() } catch (t: Throwable) { SslSocketCache.installFallback() }
            }
        } catch (e: Throwable) {}

        // 一项初始化任务在后台线程执行，另一项在主线程延迟执行。
        Thread(AppInitTask(this, 0)).start()

        // For example, API 19 waits 5000 ms and API 21 or higher waits 3000 ms.
        val _delay = if (isLowApi) 5000L else 3000L
        Handler(Looper.getMainLooper()).postDelayed(
            AppInitTask(this, 1),
            _delay
        )
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so this install precedes every step in onCreate.
        try { BaseContextInit.install(this) } catch (e: Throwable) {}
    }

    override fun onLowMemory() {
        super.onLowMemory()
        try { Glide.get(this).clearMemory() } catch (e: Exception) {}
        System.gc()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Level 60 or higher, including 80, clears Glide's memory cache fully; levels 40 to 59
        // pass the level to trimMemory; lower levels such as 20 do nothing.
        if (level >= TRIM_MEMORY_MODERATE) {
            try { Glide.get(this).clearMemory() } catch (e: Exception) {}
            System.gc()
        } else if (level >= TRIM_MEMORY_BACKGROUND) {
            try { Glide.get(this).trimMemory(level) } catch (e: Exception) {}
        }
    }
}
