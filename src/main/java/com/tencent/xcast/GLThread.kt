package com.tencent.xcast

/**
 * The one render thread of all GL views. Each GLStateHolder (one per surface) is served under [lock]: the
 * thread runs handleFlags for each, draws those that are ready (performDraw) and waits on the lock while none
 * is. It starts with the first holder and ends, releasing the holders' contexts, when the last one leaves.
 */
object GLThread {
    val lock: Any = Object()

    var LOG_SURFACE = false
    var LOG_PAUSE_RESUME = false
    var LOG_THREADS = false
    var LOG_RENDERER = false
    var LOG_RENDERER_DRAW_FRAME = false

    /** Whether the render thread has ended (waits for it then stop). */
    @Volatile
    var exited = true
        private set

    private val holders = ArrayList<GLStateHolder>()
    private val leaving = ArrayList<GLStateHolder>()
    private var thread: Thread? = null

    fun isInGLThread() = Thread.currentThread() === thread

    fun addHolder(holder: GLStateHolder) {
        synchronized(lock) {
            leaving.remove(holder)
            if (!holders.contains(holder)) {
                holders.add(holder)
            }
            if (thread == null) {
                exited = false
                thread = Thread(::run, "GLThread").also { it.start() }
            }
            (lock as Object).notifyAll()
        }
    }

    fun removeHolder(holder: GLStateHolder) {
        synchronized(lock) {
            if (holders.remove(holder)) {
                leaving.add(holder)
            }
            (lock as Object).notifyAll()
        }
    }

    private fun run() {
        val ready = ArrayList<GLStateHolder>()
        val release = ArrayList<GLStateHolder>()
        while (true) {
            synchronized(lock) {
                while (true) {
                    release.addAll(leaving)
                    leaving.clear()
                    ready.clear()
                    for (holder in holders) {
                        if (!holder.handleFlags()) {
                            ready.add(holder)
                        }
                    }
                    if (holders.isEmpty() || ready.isNotEmpty() || release.isNotEmpty()) {
                        break
                    }
                    (lock as Object).wait()
                }
            }
            for (holder in release) {
                holder.releaseContext()
            }
            release.clear()
            for (holder in ready) {
                holder.performDraw()
            }
            synchronized(lock) {
                if (holders.isEmpty() && leaving.isEmpty()) {
                    thread = null
                    exited = true
                    (lock as Object).notifyAll()
                    return
                }
            }
        }
    }
}
