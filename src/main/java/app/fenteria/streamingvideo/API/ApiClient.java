/*
 * Builds one Retrofit instance on the first call and returns that same instance to every later
 * caller. All services therefore share one base URL, one Gson converter and one callback executor
 * that runs on the main thread.
 */
package app.fenteria.streamingvideo.API;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the app. BASE_URL is the setting that points the app at its
 * server.
 */
public class ApiClient {

    /**
     * The test base reads the port of this URL and starts its server there, so changing this
     * setting also moves the tests.
     */
    public static final String BASE_URL = "http://localhost:8089/";
    private static Retrofit retrofit;

    public static Retrofit getApiClient() {
        if (retrofit == null) {
            // Replies are handed to the main thread, where the callbacks touch the views.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
