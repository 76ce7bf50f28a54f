/*
 * Stand-in for the SDK's country picker (com.ml.searchview): a list of a few countries; choosing one
 * returns result code 2004 with name, namejx, countrynum and xlkstate true.
 */
package com.ml.searchview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class SearchCountry extends Activity {
    static final String[][] COUNTRIES = {{"United States", "US", "1"}, {"United Kingdom", "GB", "44"},
            {"Hong Kong", "HK", "852"}, {"Taiwan", "TW", "886"}, {"Japan", "JP", "81"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = COUNTRIES[i][0] + " +" + COUNTRIES[i][2];
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("name", COUNTRIES[position][0]);
            data.putExtra("namejx", COUNTRIES[position][1]);
            data.putExtra("countrynum", COUNTRIES[position][2]);
            data.putExtra("xlkstate", true);
            setResult(2004, data);
            finish();
        });
        setContentView(list);
    }
}
