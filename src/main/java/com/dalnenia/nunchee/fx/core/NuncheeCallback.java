/*
 * Implements Retrofit's untyped Callback with both handlers empty, so responses and failures
 * passed to it are ignored.
 */
package com.dalnenia.nunchee.fx.core;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NuncheeCallback implements Callback {

    @Override
    public void onResponse(Call call, Response response) {
    }

    @Override
    public void onFailure(Call request, Throwable throwable) {
    }

}
