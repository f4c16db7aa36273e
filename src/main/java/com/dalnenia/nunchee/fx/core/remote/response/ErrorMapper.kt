package com.dalnenia.nunchee.fx.core.remote.response

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dalnenia.nunchee.fx.core.datamodels.FXError
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

/**
 * Extrae el `FXError` del body de error de un [Response].
 * Devuelve `null` si no hay body de error o si no respeta el esquema `{ "error": { ... } }`.
 */
@Throws(IOException::class)
fun mapFxError(response: Response<*>): FXError? {
    // Null when there is no error body. An IOException while reading is passed on.
    return response.errorBody()?.let { mapFxError(it) }
}

@Throws(IOException::class)
fun mapFxError(body: ResponseBody): FXError? {
    // string() reads the whole body and can be called only once, so the body is spent afterwards.
    return body.string()?.let { mapFxError(it) }
}

fun mapFxError(bodyString: String): FXError? {
    return try {
        // Gson returns null for empty input. A missing "error" key leaves error null despite its
        // type.
        Gson().fromJson(bodyString, FxErrorWrapper::class.java)?.error
    } catch (ignored: JsonSyntaxException) {
        null
    }
}
