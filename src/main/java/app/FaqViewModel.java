/*
 * Fetches the FAQ with one HTTP GET to the configured server's /faq path and exposes the outcome
 * as a LiveData of Resource. The request starts on the first call to getFaqResult, and later calls
 * return the same LiveData without fetching again. OkHttp runs its callbacks off the main thread,
 * so results are sent with postValue.
 */
package app;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import java.io.IOException;

import app.feeds.AppBase;
import app.feeds.LauncherConfig;
import app.feeds.Resource;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the FAQ from the server once per screen.
 */
public class FaqViewModel extends ViewModel {
    /**
     * Stays null until the first getFaqResult call, which both creates it and starts the fetch.
     */
    private MutableLiveData<Resource<FaqResponse>> faqResult;

    public LiveData<Resource<FaqResponse>> getFaqResult() {
        if (faqResult == null) {
            faqResult = new MutableLiveData<>();
            Request request = new Request.Builder()
                    .url(LauncherConfig.get(AppBase.getInstance()).getServerUrl() + "/faq")
                    .build();
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // -1 marks that no HTTP answer came, and String.valueOf turns a null exception
                    // message into the text "null".
                    faqResult.postValue(Resource.error(null, String.valueOf(e.getMessage()), -1));
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // Try-with-resources closes the response on every path, including when parsing
                    // throws.
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            faqResult.postValue(Resource.error(null, r.message(), r.code()));
                        } else {
                            faqResult.postValue(Resource.success(new Gson().fromJson(r.body().charStream(), FaqResponse.class)));
                        }
                    } catch (Exception e) {
                        // A body that Gson cannot read as FaqResponse lands here, reported with
                        // the response's own HTTP code.
                        faqResult.postValue(Resource.error(null, String.valueOf(e.getMessage()), response.code()));
                    }
                }
            });
        }
        return faqResult;
    }
}
