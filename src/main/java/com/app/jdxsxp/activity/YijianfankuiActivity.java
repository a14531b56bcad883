/*
 * Shows a one-field feedback form. onCreate sends the back and submit buttons to the same onClick
 * handler, which either closes the screen or checks the text. The text is never sent anywhere: a
 * filled form is answered with a toast and the screen closes.
 */
package com.app.jdxsxp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.jdxsxp.R;
import com.app.jdxsxp.util.ToastUtil;

/**
 * 意见反馈. The app has no feedback backend, so a filled-in form is only thanked for.
 */
public class YijianfankuiActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.tool_bar_title)).setText("意见反馈");
        findViewById(R.id.iv_back).setOnClickListener(this);
        etContent = findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.feedback_submit:
                // trim() makes input of only spaces or line breaks count as empty, so the user
                // stays on the form with a prompt instead of leaving it.
                if (etContent.getText().toString().trim().isEmpty()) {
                    ToastUtil.toastShow(this, "请输入您的意见或建议");
                    return;
                }
                ToastUtil.toastShow(this, "感谢您的反馈");
                finish();
                break;
        }
    }
}
