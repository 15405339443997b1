/*
 * Fetches one page of the feed from the configured server's /feed path and returns a new LiveData
 * that receives one ApiResponse. A single OkHttpClient and a single Gson are shared by every call,
 * and the body is parsed through GsonResponseConverter. Results are posted from OkHttp's callback
 * thread.
 */
package app.feeds;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belmerix.launcher3.data.EntertainmentFeedsResponse;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The feed server's API: one page of the feed per call.
 */
public class DataSource {
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public DataSource(Context context) {
        // Keeps only the application context, so an instance held for a long time does not hold an
        // activity.
        this.context = context.getApplicationContext();
    }

    public LiveData<ApiResponse<EntertainmentFeedsResponse>> getFeed(int page) {
        // Each call gets its own LiveData, so observers of one page never see another page's
        // result.
        MutableLiveData<ApiResponse<EntertainmentFeedsResponse>> result = new MutableLiveData<>();
        Request request = new Request.Builder()
                .url(LauncherConfig.get(context).getServerUrl() + "/feed?page=" + page)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // -1 marks that no HTTP answer arrived.
                result.postValue(new ApiResponse<>(null, String.valueOf(e.getMessage()), -1));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (!response.isSuccessful()) {
                        result.postValue(new ApiResponse<>(null, response.message(), response.code()));
                        // The error path closes the response itself before returning.
                        response.close();
                        return;
                    }
                    EntertainmentFeedsResponse body = new GsonResponseConverter<>(gson,
                            gson.getAdapter(EntertainmentFeedsResponse.class)).convert(response.body());
                    result.postValue(new ApiResponse<>(body, null, response.code()));
                } catch (Exception e) {
                    // Conversion failures carry the response's code, which may be 2xx, yet
                    // ApiResponse.isSuccessful still returns false because the error message is
                    // not null.
                    result.postValue(new ApiResponse<>(null, String.valueOf(e.getMessage()), response.code()));
                }
            }
        });
        return result;
    }
}
