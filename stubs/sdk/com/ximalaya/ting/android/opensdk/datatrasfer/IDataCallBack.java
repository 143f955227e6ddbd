// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk.datatrasfer): a request's result, on the main thread.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack<T> {
    void onSuccess(T object);

    void onError(int code, String message);
}
