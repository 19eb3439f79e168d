package com.app.coda.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.coda.R;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit instances for UserService. The app's server is the string resource base_url; answers
 * are plain strings that JSonParsingUtils parses, delivered on the main thread.
 */
public class RetrofitUtils {

    public static Retrofit getRetrofitCodaScalarInstance(Context context) {
        // Each call builds a new Retrofit, so a caller that keeps the instance avoids rebuilding
        // it per request.
        return builder().baseUrl(context.getString(R.string.base_url)).build();
    }

    public static Retrofit getRetrofitCodaScalarInstance2(Context context) {
        return getRetrofitCodaScalarInstance(context);
    }

    /**
     * For calls that carry a whole URL (@Url); the base URL is never used.
     */
    public static Retrofit getRetrofitWithoutBaseUrl() {
        // Retrofit needs some base URL ending in "/" before it will build.
        return builder().baseUrl("http://localhost/").build();
    }

    private static Retrofit.Builder builder() {
        // Callbacks are posted to the main thread, so they may touch views directly.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(handler::post);
    }
}
