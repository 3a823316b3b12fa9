// Stand-in for com.dallavan.ringdroid.RingdroidEditActivity (the Ringdroid ringtone editor, which would
// outgrow its one caller): shows the song it was given (extras file_path, file_title, song_id) with a
// Save button that returns RESULT_OK; Back returns RESULT_CANCELED.
package com.dallavan.ringdroid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RingdroidEditActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("file_title"));
        layout.addView(title);
        TextView path = new TextView(this);
        path.setText(getIntent().getStringExtra("file_path"));
        layout.addView(path);
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(save);
        setContentView(layout);
    }
}
