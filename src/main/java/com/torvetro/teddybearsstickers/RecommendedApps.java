/*
 * Shows a list of app names downloaded as JSON from the recapps_url string, and opens an app's
 * link when its row is tapped. onCreate starts the download, and onResult fills the names adapter
 * and the links list at matching indexes, so row i's link is links.get(i). onResult runs later on
 * the main thread, and only when the download produced a JSON object.
 */
package com.torvetro.teddybearsstickers;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvetro.teddybearsstickers.RecAppsLoadFromServer.AsyncResult;
import com.torvetro.teddybearsstickers.RecAppsLoadFromServer.LoadFromServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the recommended apps downloaded from R.string.recapps_url; a tap opens the app's link.
 */
public class RecommendedApps extends ListActivity implements AsyncResult {
    /**
     * names and links grow together, one entry each per app, so their indexes always match.
     */
    ArrayAdapter<String> names;
    ArrayList<String> links = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        setListAdapter(names);
        new LoadFromServer(this).execute(getString(R.string.recapps_url));
    }

    @Override
    public void onResult(JSONObject object) {
        try {
            JSONArray apps = object.getJSONArray("apps");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                // Both keys are read before either list is added to, so an entry missing one of
                // them throws with both lists unchanged. Entries read before it stay in the list.
                String name = app.getString("name");
                links.add(app.getString("link"));
                names.add(name);
            }
        } catch (JSONException e) {
            // No valid list: what was read stays, nothing is made up.
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
    }
}
