package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

class MainHandler {

    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        /**
         * This is null if building the handler throws, so callers must cope with having no
         * dispatcher.
         */
        val mainHandler: MainDispatcher? = createMainDispatcher()

        private fun createMainDispatcher(): MainDispatcher? {
            return try {
                val fromPlatformMainLooper = Looper.getMainLooper()
                HandlerBackedDispatcher(createHandler(fromPlatformMainLooper, true))
            } catch (e: Throwable) {
                null
            }
        }

        // Async handler: Handler.createAsync on API 28+, otherwise the (Looper, Callback, boolean) constructor.
        fun createHandler(looper: Looper, async: Boolean): Handler {
            if (!async) {
                return Handler(looper)
            }
            if (Build.VERSION.SDK_INT >= 28) {
                // createAsync is static, hence the null receiver.
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            }
            val constructor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
            } catch (e: NoSuchMethodException) {
                // If the three-argument constructor is not found, this falls back to an ordinary
                // synchronous handler.
                return Handler(looper)
            }
            // The callback is null, and true marks the handler's messages as asynchronous.
            return constructor.newInstance(looper, null, true)
        }

    }
}
