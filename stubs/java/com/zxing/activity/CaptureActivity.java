// Stand-in for the ZXing camera scanner (a device, not rebuilt): the code the camera would read is
// typed in, and returned as "result_url".
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText codeEt = new EditText(this);
        codeEt.setHint("扫描内容");
        Button doneBtn = new Button(this);
        doneBtn.setText("确定");
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("result_url", codeEt.getText().toString()));
                finish();
            }
        });
        layout.addView(codeEt);
        layout.addView(doneBtn);
        setContentView(layout);
    }
}
