/*
 * Shows a notice screen in one of two modes chosen by the "is_from_flash" intent extra. When the
 * extra is set, the back button is hidden and an agree bar with a checkbox and yes/no buttons is
 * shown; otherwise only the back button is shown. The yes button does nothing until the checkbox
 * has been toggled on. Once it has, it records acceptance in the "print" shared preferences, opens
 * BlueListActivity with the same flag set, and closes this screen. Permissions are requested as
 * soon as the screen is created.
 */
package com.aldato.print.activity.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldato.print.R;
import com.aldato.print.activity.BaseActivity;
import com.aldato.print.activity.blue.BlueListActivity;
import com.aldato.print.util.RequestPermissionUtils;

public class NoticeActivity extends BaseActivity {
    private static final String TAG = "NoticeActivity";
    private ImageView btn_back, check;
    private TextView tv_title, check_text, yes;
    private LinearLayout ll_agree;
    /**
     * checked starts false on every launch and is changed only by the checkbox listener, so the
     * agreement must be ticked again each time.
     */
    private boolean isFromFlash, checked = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Must be read before initView, which uses it to choose which controls are visible.
        isFromFlash = getIntent().getBooleanExtra("is_from_flash", false);
        initView();
        initListener();
        RequestPermissionUtils.requestPermissions(this);
    }


    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        btn_back = findViewById(R.id.btn_back);
        ll_agree = findViewById(R.id.ll_agree);
        check_text = findViewById(R.id.check_text);
        check = findViewById(R.id.check);
        yes = findViewById(R.id.yes);
        tv_title.setText(R.string.setting_notice);
        if (isFromFlash) {
            btn_back.setVisibility(View.GONE);
            ll_agree.setVisibility(View.VISIBLE);
        } else {
            btn_back.setVisibility(View.VISIBLE);
            ll_agree.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes is ignored while the box is unticked, so acceptance can't be saved without
                // it.
                if (!checked)
                    return;
                // apply() writes the "Notice" flag in the background, so the write doesn't block
                // the tap.
                getSharedPreferences("print", MODE_PRIVATE).edit().putBoolean("Notice", true).apply();
                Intent intent = new Intent(NoticeActivity.this, BlueListActivity.class);
                intent.putExtra("is_from_flash", true);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back in the list
                // doesn't return to the notice.
                finish();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checked = !checked;
                check.setImageResource(checked ? R.mipmap.check1 : R.mipmap.check2);
                check_text.setTextColor(getResources().getColor(checked ? R.color.colorPrimary : R.color.color_text));
                yes.setTextColor(getResources().getColor(checked ? R.color.white : R.color.color_bbb));
                // The condition is inverted here, but the mapping matches the lines above: ticked
                // gives the primary color and unticked gives the line color.
                yes.setBackgroundColor(getResources().getColor(!checked ? R.color.color_line : R.color.colorPrimary));
            }
        });
    }
}
