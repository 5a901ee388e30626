package com.torvetro.teddybearsstickers.RecAppsLoadFromServer;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Downloads a URL off the main thread and hands its text, as a JSONObject, to the AsyncResult.
 * Nothing is handed on when the server can't be reached or sends no JSON object.
 */
public class LoadFromServer extends AsyncTask<String, Void, JSONObject> {
    private final AsyncResult callback;

    public LoadFromServer(AsyncResult callback) {
        this.callback = callback;
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject object) {
        if (object != null) {
            callback.onResult(object);
        }
    }
}
