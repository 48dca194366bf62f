// Stand-in for the ad network SDK (not available here): its HTTP helper, one HttpURLConnection request on a worker thread.
package network

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL

/** Sends one request per [request] call; [Callback] is called on the worker thread. */
class HttpClient {
    interface Callback {
        fun onSuccess(code: Int, body: String)

        fun onFailure(e: Exception)
    }

    fun request(context: Context, method: String, url: String, callback: Callback) {
        Thread({
            try {
                val connection = URL(url).openConnection()
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                var code = 200
                if (connection is HttpURLConnection) {
                    connection.requestMethod = method
                    code = connection.responseCode
                }
                val stream = if (code < 400) connection.getInputStream() else (connection as HttpURLConnection).errorStream
                val body = stream?.bufferedReader()?.use { it.readText() } ?: ""
                (connection as? HttpURLConnection)?.disconnect()
                callback.onSuccess(code, body)
            } catch (e: Exception) {
                callback.onFailure(e)
            }
        }, "HttpClient").start()
    }
}
