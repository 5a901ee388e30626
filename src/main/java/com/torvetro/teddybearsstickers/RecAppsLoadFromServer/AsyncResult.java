package com.torvetro.teddybearsstickers.RecAppsLoadFromServer;

import org.json.JSONObject;

/**
 * getting data from async request
 */
public interface AsyncResult {
    /**
     * Single abstract method, so callers may pass a lambda here.
     */
    void onResult(JSONObject object);
}
