// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity: a plain list of the library names in res/raw/third_party_license_metadata, if the app has that file.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends Activity {
    private static String activityTitle;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) setTitle(activityTitle);
        List<String> names = new ArrayList<>();
        int id = getResources().getIdentifier("third_party_license_metadata", "raw", getPackageName());
        if (id != 0) {
            // each line is "offset:length name"
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(id)))) {
                for (String line; (line = reader.readLine()) != null; ) names.add(line.substring(line.indexOf(' ') + 1));
            } catch (IOException ignored) {
            }
        }
        ListView list = new ListView(this);
        // No item click handler is set, so tapping a name does nothing here, unlike the library's
        // menu, which opens that library's licence text.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
    }
}
