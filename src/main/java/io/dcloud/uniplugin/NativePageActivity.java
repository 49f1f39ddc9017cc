package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.appdemo.R;

/**
 * The native page the host page opens with gotoNativePage; its button answers the host with the
 * "respond" extra that TestModule.onActivityResult logs.
 */
public class NativePageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_page);
        findViewById(R.id.native_page_respond).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("respond", getString(R.string.native_page_respond));
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
