// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk.datatrasfer): the reply converter of baseGetRequest.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public class BaseRequest {
    /** Turns the reply body into the caller's object; runs on the request thread. */
    public interface IRequestCallBack<T> {
        T success(String result) throws Exception;
    }
}
