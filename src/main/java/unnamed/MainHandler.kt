/*
 * Builds a Handler for a Looper, preferring an asynchronous one. SDK 28 and up call createAsync
 * through reflection; SDK 16 to 27 use the three-argument constructor with async set to true;
 * older versions, or a missing constructor, get a plain Handler.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT < 16) {
            return Handler(looper)
        }
        if (Build.VERSION.SDK_INT >= 28) {
            val async = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return async.invoke(null, looper) as Handler
        }
        val async2: Constructor<Handler>
        try {
            async2 = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        return async2.newInstance(looper, null, true)
    }

    init {
        // The wrapped main-looper handler is neither stored nor returned; runCatching keeps a
        // reflection failure from breaking object initialization.
        runCatching { HandlerContext(createHandler(Looper.getMainLooper())) }.getOrNull()
    }
}
