/*
 * Downloads every resource listed in an ad's JSON array and marks the ad as finished in the
 * pre-download table only when all of them arrive. It runs on the ResourceDownloader executor and
 * calls ResourceDownloader.doDownload for each url.
 */
package com.ralnevio.engine;

import android.text.TextUtils;

import com.ralnevio.database.PreDownloadDao;
import com.ralnevio.util.PBLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreDownloadTask implements Runnable
{
    public final ResourceDownloader downloader;
    public final String json;
    public final long adId;

    public PreDownloadTask(final ResourceDownloader downloader,
                           final String json, final long adId)
    {
        this.downloader = downloader;
        this.json = json;
        this.adId = adId;
    }

    @Override public void run()
    {
        try
        {
            JSONArray array = new JSONArray(json);
            boolean downloadedSuccess = true;
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject obj = (JSONObject) array.get(i);
                final String url = obj.optString("url");
                if (TextUtils.isEmpty(url))
                {
                    continue;
                }

                // Each url gets at most three attempts; success is checked before each try, so the
                // loop stops right after the first success.
                boolean success = false;
                // 重试 3 次
                for (int retry = 0; retry < 3; retry++)
                {
                    if (success)
                    {
                        break;
                    }
                    success = ResourceDownloader.doDownload(downloader, adId, url);
                    PBLog.d(ResourceDownloader.getTag(), "download res:" + success);
                }
                // One url that fails every attempt clears the flag for the whole ad. With two
                // urls, where the first succeeds on its second try and the second fails three
                // times, the flag ends false and no row is updated. An array with no usable urls
                // leaves it true.
                downloadedSuccess &= success;
            }

            if (downloadedSuccess)
            {
                PBLog.d(ResourceDownloader.getTag(), "finish download pre res.");
                PreDownloadDao dao = new PreDownloadDao();
                int retVal = dao.setResDownloadFinished(adId);
                PBLog.d(ResourceDownloader.getTag(), "update pre db:" + retVal);
            }

        }
        catch (JSONException e)
        {

        }
    }
}
