/*
 * Runs a block on a background executor through AsyncTask and passes its outcome to one of two
 * callbacks in onPostExecute. runAsync uses the shared thread pool, and runAsyncOn takes any
 * executor.
 */
package app.analytics.tracking

import android.os.AsyncTask
import java.util.concurrent.Executor

fun <T> runAsyncOn(executor: Executor, block: () -> T?, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) : AsyncTask<Void, Void, T> =
        createTask(block, onError, onSuccess).executeOnExecutor(executor)


internal fun <T> createTask(block: () -> T?, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) : AsyncTask<Void, Void, T> {
    return object : AsyncTask<Void, Void, T>() {
        private lateinit var error: Throwable

        override fun doInBackground(vararg v: Void?): T? {
            val response = try {
                block.invoke()
            } catch (throwable: Throwable) {
                // The thrown error is kept in a field because onPostExecute only gets the null
                // result; this lets it tell a failure from a block that returned null.
                error = throwable
                null
            }
            return response
        }

        override fun onPostExecute(result: T?) {
            when (result) {
                // A null result with no stored error calls neither callback.
                null -> if (::error.isInitialized) onError.invoke(error)
                else -> onSuccess.invoke(result)
            }
        }
    }
}

fun <T> runAsync(block: () -> T?, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) : AsyncTask<Void, Void, T> =
        runAsyncOn(AsyncTask.THREAD_POOL_EXECUTOR, block, onError, onSuccess)
