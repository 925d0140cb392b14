/*
 * Sends blocking HTTP requests with OkHttp and returns the response body as a string. sendRequest
 * either appends params to the URL for GET, or builds a form POST for any other method code, then
 * passes the Request to newCall. newCall creates one shared client with fixed timeouts on first
 * use and reuses it afterwards. Bitmap params are first written as JPEG files in the app cache
 * directory, File params are uploaded as they are, and other non-null values become plain text
 * parts. execute() blocks the calling thread until the reply arrives or a timeout fires.
 */
package tw.prinevo.tools

import android.graphics.Bitmap
import android.util.Log
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.apache.http.conn.ssl.SSLSocketFactory
import tw.prinevo.AvgStarSDK

object OkHttpRequest {
    /**
     * Shared client, null until the first newCall builds it; a client assigned beforehand from
     * within the module is used as it is, with its own timeouts.
     */
    internal var client: OkHttpClient? = null

    val JSON = MediaType.parse("application/json; charset=utf-8")
    /**
     * Content type attached to File parts in sendRequest.
     */
    val MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8")


    /**
     * Timeouts are 5 s to connect, 30 s to write and 5 s to read, so an upload gets more time to
     * send than the server gets to answer.
     */
    private fun newCall(request: Request): okhttp3.Response {
        if (client == null) {

            client = OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build()

        }
        // An IOException from a network failure or timeout is not caught here, so it propagates
        // out of sendRequest.
        return client!!.newCall(request).execute()
    }

    /**
     * The HTTP status code is not checked, so the body of a 4xx or 5xx reply is returned like any
     * other. Null params give a bare URL for GET and an empty form for POST.
     */
    fun sendRequest(method: Int, urlStr: String, params: Map<String, Any>?): String {
        var urlStr = urlStr
        // Replaces the process-wide default verifier used by HttpsURLConnection, and does so again
        // on every call.
        HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER)

        // Params are logged as JSON through BaseMethod.gson only while AvgStarSDK.isShowDebug is
        // set.
        if (AvgStarSDK.isShowDebug) {
            if (params != null)
                Log.e("test", "******* URL:" + urlStr + "; params=" + BaseMethod.gson!!.toJson(params))
            else
                Log.e("test", "******* URL:" + urlStr)
        }

        var request: okhttp3.Request? = null
        val builder: MultipartBody.Builder
        // GET sends params as a query string built from URL-encoded toString values. For example
        // {a=1, b=x&y} becomes url?a=1&b=x%26y, in the map's iteration order.
        if (method == Method.GET) {
            if (params != null) {
                var i = 0
                for (key in params.keys) {
                    urlStr = if (i == 0) {
                        "$urlStr?"
                    } else {
                        "$urlStr&"
                    }
                    // Keys are appended without encoding. A null value becomes the text "null",
                    // because toString on a null Any? returns "null".
                    urlStr += "$key=${URLEncoder.encode(params[key].toString(), "UTF-8")}"
                    i++
                }
            }
            request = okhttp3.Request.Builder()
                    .url(urlStr)
                    .build()
        } else {
            var hasFile = false
            if (params != null) {

	            for (key in params.keys) {
		            val obj = params[key]

		            if (obj is File || obj is Bitmap) {
			            hasFile = true
			            break
		            }
	            }
            }

            // Every method other than GET is sent as a form POST, multipart when there are params.
            builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)

            // orEmpty makes the loop run zero times when params is null.
            for (key in params.orEmpty().keys) {
                val obj = params?.get(key)

                if (obj is File) {
	                val file = obj
	                builder.addFormDataPart(key, file.name, RequestBody.create(MEDIA_TYPE_MARKDOWN, file))
                } else if (obj is Bitmap) {
	                val image = obj
                    // A random 32-character hex name keeps concurrent uploads from overwriting
                    // each other's temporary file in the cache directory.
                    val mFileName = uuid() + ".jpg"
	                val cache = MyApplication.context!!.cacheDir
	                val compressFile = File(cache, mFileName)
                    var out: FileOutputStream? = null
                    try {
                        out = FileOutputStream(compressFile)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }

                    // The bitmap is encoded as JPEG at quality 90, and the resulting file becomes
                    // the part body.
                    image.compress(Bitmap.CompressFormat.JPEG, 90, out)
                    // Closing flushes the JPEG bytes to disk before the request body reads the
                    // file at send time.
                    out?.close()
                    builder.addFormDataPart(key, compressFile.name, RequestBody.create(MediaType.parse("image/jpeg"), compressFile))
                } else {
                    // Null values are left out of the form entirely, unlike GET, where they are
                    // sent as "null". Other values are sent as their toString text with no content
                    // type.
                    if (obj != null) {
                        builder.addPart(
                                Headers.of("Content-Disposition",
                                        "form-data; name=\"" + key + "\""),
                                RequestBody.create(null, obj.toString()))
                    }
                }

            }
            val requestBody: RequestBody
            // A multipart body needs at least one part, so no params send an empty form.
            requestBody = if (params.isNullOrEmpty()) FormBody.Builder().build() else builder.build()

            request = okhttp3.Request.Builder()
                    .url(urlStr)
                    .post(requestBody)
                    .build()
        }

        // string() reads the whole body into memory and then closes it.
        return newCall(request!!).body()!!.string()
    }

    /**
     * For example, a UUID of 36 characters with four dashes becomes 32 hex characters.
     */
    fun uuid(): String {
        return UUID.randomUUID().toString().replace("-".toRegex(), "")
    }

    /**
     * These are integer codes for sendRequest. Only GET changes its behaviour; every other value,
     * PUT and DELETE included, is sent as a POST.
     */
    interface Method {
        companion object {
            val DEPRECATED_GET_OR_POST = -1
            val GET = 0
            val POST = 1
            val PUT = 2
            val DELETE = 3
            val HEAD = 4
            val OPTIONS = 5
            val TRACE = 6
            val PATCH = 7
        }
    }
}
