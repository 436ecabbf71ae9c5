/*
 * Lets the user pick a city and hands the choice back to the caller. The choices come from the
 * launching intent: the current city ("city"), the recent cities ("hisCity") and the areas
 * ("arr"). onCreate routes the tappable lists to the one onItemClick, and both that and the
 * current-city label end in choose, which sets the result and closes. The search field drives
 * search, which refills the result list in place and decides which of the area list, result list
 * and no-result label is visible.
 */
package com.dorvivia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker: the current city, the recent cities and the service areas, with a search field
 * that filters the areas. A tap returns the city as "ct".
 */
public class Activity01 extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Every area passed in; search always filters this full list.
     */
    private List<String> areas;
    /**
     * Filled in place by search; resultAdapter holds this same list, so it must be cleared and
     * refilled, not reassigned.
     */
    private final List<String> results = new ArrayList<>();
    private ArrayAdapter<String> resultAdapter;
    private ListView areaList;
    private ListView resultList;
    private TextView noResultTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Intent intent = getIntent();
        final CharSequence city = intent.getCharSequenceExtra("city");
        areas = intent.getStringArrayListExtra("arr");
        List<String> hisCity = intent.getStringArrayListExtra("hisCity");
        // A missing "arr" extra becomes an empty list, so the adapter and search still have a list
        // to walk.
        if (areas == null) {
            areas = new ArrayList<>();
        }

        TextView currentTv = (TextView) findViewById(R.id.lng_city);
        currentTv.setText(city);
        currentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(String.valueOf(city));
            }
        });
        findViewById(R.id.back_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GridView recentGrid = (GridView) findViewById(R.id.recent_city);
        // With no history the hint and the grid are hidden together.
        if (hisCity == null || hisCity.isEmpty()) {
            findViewById(R.id.recentHint).setVisibility(View.GONE);
            recentGrid.setVisibility(View.GONE);
        } else {
            recentGrid.setAdapter(new ArrayAdapter<>(this, R.layout.item_city, R.id.name, hisCity));
            // One listener serves every list here; onItemClick reads the item from whichever list
            // was tapped.
            recentGrid.setOnItemClickListener(this);
        }

        areaList = (ListView) findViewById(R.id.list_view);
        areaList.setAdapter(new ArrayAdapter<>(this, R.layout.item_city, R.id.name, areas));
        areaList.setOnItemClickListener(this);
        resultList = (ListView) findViewById(R.id.search_result);
        resultAdapter = new ArrayAdapter<>(this, R.layout.item_city, R.id.name, results);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(this);
        noResultTv = (TextView) findViewById(R.id.tv_noresult);

        ((TextView) findViewById(R.id.sh)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of only spaces counts as empty and brings back the full area
                // list.
                search(s.toString().trim());
            }
        });
    }

    /**
     * Shows the areas whose name holds the text; an empty text shows all areas again.
     */
    private void search(String text) {
        // Substring match in area order. With areas east, west and north, "st" gives east and
        // west, shows the result list and hides the area list, while "xy" finds none and shows the
        // no-result label. An empty text matches every area, but since searching is false only the
        // area list shows.
        results.clear();
        for (String area : areas) {
            if (area.contains(text)) {
                results.add(area);
            }
        }
        resultAdapter.notifyDataSetChanged();
        boolean searching = text.length() > 0;
        areaList.setVisibility(searching ? View.GONE : View.VISIBLE);
        resultList.setVisibility(searching && !results.isEmpty() ? View.VISIBLE : View.GONE);
        noResultTv.setVisibility(searching && results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        choose((String) parent.getItemAtPosition(position));
    }

    /**
     * The caller reads the chosen name under "ct" from the RESULT_OK result intent.
     */
    private void choose(String city) {
        setResult(RESULT_OK, new Intent().putExtra("ct", city));
        finish();
    }
}
