// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk.model): what the player plays.
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {
    private long dataId;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }
}
