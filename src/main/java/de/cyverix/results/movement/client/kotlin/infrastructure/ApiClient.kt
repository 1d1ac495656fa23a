package de.cyverix.results.movement.client.kotlin.infrastructure

import com.google.gson.Gson

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.IOException

/**
 * Base of the Movement API client: sends JSON to baseUrl with the API keys set in [apiKey] as
 * request headers.
 */
open class ApiClient(val baseUrl: String) {

    companion object {
        /** Header name to API key, e.g. "x-api-key". Added to every request. */
        val apiKey: MutableMap<String, String> = mutableMapOf()

        val client: OkHttpClient by lazy { OkHttpClient() }

        internal val gson = Gson()

        internal val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }

    /**
     * POSTs body as JSON to path below baseUrl. Throws an IOException for a failed call or a
     * response outside 2xx.
     */
    protected fun post(path: String, body: Any) {
        val builder = Request.Builder()
            .url(baseUrl.trimEnd('/') + path)
            .post(gson.toJson(body).toRequestBody(JSON_MEDIA_TYPE))
            .header("Accept", "application/json")
        for ((name, value) in apiKey) {
            builder.header(name, value)
        }
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("POST $path failed: HTTP ${response.code} ${response.message}")
            }
        }
    }
}
