/*
 * Performs a plain HTTP GET on an AsyncTask and passes the response body to a callback on the main
 * thread. It also builds a query string from a map. get reads the whole body line by line into one
 * string. Any error is logged, and whatever was read so far is still delivered, possibly an empty
 * string, so the callback gets no separate failure signal.
 */
package com.obrevex.speedlib;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class AndroidSystemNet {

    private static final String TAG = "AndroidSystemNet";

    public static void get(String url, final OnNetCallback netCallback) {
        Log.e(TAG, "get : " + url);
        // Created before execute and filled only inside doInBackground, which then returns it.
        StringBuilder result = new StringBuilder();
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                BufferedReader bufferedReader = null;
                InputStreamReader inputStreamReader = null;
                String line = "";
                try {
                    URL realUrl = new URL(url);
                    // 打开和URL之间的连接
                    URLConnection connection = realUrl.openConnection();
                    // 建立实际的连接
                    connection.connect();
                    inputStreamReader = new InputStreamReader(connection.getInputStream());
                    bufferedReader = new BufferedReader(inputStreamReader);
                    while ((line = bufferedReader.readLine()) != null) {
                        // readLine strips line terminators, so a multi-line body arrives joined
                        // with no newlines.
                        result.append(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                            inputStreamReader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                return result.toString();
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                // Runs on the UI thread, so the callback may touch views directly.
                netCallback.onCallback(result);
            }
        }.execute();
    }

    public interface OnNetCallback {
        void onCallback(String result);
    }

    /**
     * Joins entries as key=value separated by '&', in the map's iteration order, with keys and
     * values appended as they are and no leading '?'. For example, {a=1, b=2} gives "a=1&b=2". A
     * null or empty map gives "".
     */
    public static String getPrarams(Map<String, String> params) {
        if (params == null || params.keySet().size() <= 0) {
            return "";
        }
        StringBuilder paramsStr = new StringBuilder();
        for (String key : params.keySet()) {
            paramsStr.append(key);
            paramsStr.append("=");
            paramsStr.append(params.get(key));
            paramsStr.append("&");
        }
        // Removes the '&' left after the last entry; the map is non-empty here, so that character
        // exists.
        paramsStr.deleteCharAt(paramsStr.length() - 1);
        return paramsStr.toString();
    }
}
