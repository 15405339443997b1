package app.feeds;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;

//提供一个通用的Resource<T>帮助封装网络api的调用到本地数据库cache的管理
// ResultType: Type for the Resource data
// RequestType: Type for the API response
public abstract class NetworkBoundResource<ResultType, RequestType> {
  private final AppExecutors executors;

  /**
   * This is the only LiveData handed out. Sources are attached and detached as the flow moves
   * between database and network.
   */
  private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

  @MainThread
  public NetworkBoundResource(AppExecutors executors) {
    this.executors = executors;
    // Observers see loading with null data before the database emits anything.
    result.setValue(Resource.loading(null));
    final LiveData<ResultType> dbSource = loadFromDb();
    result.addSource(dbSource, new Observer<ResultType>() {
      @Override
      public void onChanged(@Nullable ResultType data) {
        // MediatorLiveData.addSource throws if a source is re-added with a different observer, so
        // it is removed first. This also means shouldFetch is decided only once, on the first
        // database value.
        result.removeSource(dbSource);
        if (shouldFetch(data)) {
          loadFromDbAndNetwork(dbSource);
        } else {
          result.addSource(dbSource, new Observer<ResultType>() {
            @Override
            public void onChanged(@Nullable ResultType data) {
              setResult(Resource.success(data));
            }
          });
        }
      }
    });
  }

  /**
   * Called on the main thread before dbSource is re-observed with the error state. By default it
   * does nothing.
   */
  protected void onFetchFailed(String message) {
  }

  public LiveData<Resource<ResultType>> getResult() {
    return result;
  }

  //Re-observes the database source with a loading state and starts the network call;
  // the observer receives the loading state with the data from db while the network fetch runs.
  private void loadFromDbAndNetwork(final LiveData<ResultType> dbSource) {
    final LiveData<ApiResponse<RequestType>> apiResponse = createCall();

    //Observe the database while the request is running
    result.addSource(dbSource, new Observer<ResultType>() {
      @Override
      public void onChanged(@Nullable ResultType data) {
        setResult(Resource.loading(data));
      }
    });

    //Observe the apiResponse for success or failure. Once we obtain a success/failure,
    //remove both the sources from the MediatorLiveData to not trigger a loading state
    //call by observing the api call, The apiResponse is being observed and the database
    // and network events are being received here.
    result.addSource(apiResponse, new Observer<ApiResponse<RequestType>>() {
      @Override
      public void onChanged(@Nullable final ApiResponse<RequestType> response) {
        result.removeSource(apiResponse);
        result.removeSource(dbSource);

        //If we obtain a success response. Save the response to the database cache and observe the saved database results.
        // we removed the dbSource and apiResponse to stop listening to them since we got a result from them.
        if (response.isSuccessful()) {
          //save the response to the database cache and re-observe the database source.
          executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
              saveCallResult(processResponse(response));

              executors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                  // Observes a fresh loadFromDb() rather than dbSource, so the result reflects
                  // what saveCallResult wrote.
                  result.addSource(loadFromDb(), new Observer<ResultType>() {
                    @Override
                    public void onChanged(@Nullable ResultType data) {
                      setResult(Resource.success(data));
                    }
                  });
                }
              });
            }
          });
        } else {
          //If there was an error, report that an error occurred. re-observe the database source for any data.
          onFetchFailed(response.errorMessage);
          result.addSource(dbSource, new Observer<ResultType>() {
            @Override
            public void onChanged(ResultType data) {
              // Every later database emission is reported as an error with the same message and
              // code, not only the first one.
              setResult(Resource.error(data, response.errorMessage, response.code));
            }
          });
        }
      }
    });
  }

  @MainThread
  private void setResult(Resource<ResultType> newResult) {
    // An equal state is not set again, so observers are not notified twice for the same value.
    if (!Objects.equals(result.getValue(), newResult)) {
      result.setValue(newResult);
    }
  }

  @WorkerThread
  protected RequestType processResponse(ApiResponse<RequestType> response) {
    // By default the body is passed on unchanged.
    return response.body;
  }

  @WorkerThread
  protected abstract void saveCallResult(@NonNull RequestType item);

  @MainThread
  protected abstract boolean shouldFetch(@Nullable ResultType data);

  @NonNull
  @MainThread
  protected abstract LiveData<ResultType> loadFromDb();

  @NonNull
  @MainThread
  protected abstract LiveData<ApiResponse<RequestType>> createCall();
}
