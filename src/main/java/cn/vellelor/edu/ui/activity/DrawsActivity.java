/*
 * Shows the draws from DrawsManager as a three-column grid with 4dp gaps. Tapping a draw returns
 * result code 10003 with its id under "id" and closes the screen. The back button returns the same
 * code with no data, so the caller tells a pick from a cancel by whether an Intent came back.
 */
package cn.vellelor.edu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.vellelor.edu.fonts.Draw;
import cn.vellelor.edu.fonts.DrawsManager;
import cn.vellelor.edu.paint.R;
import cn.vellelor.edu.paint.adapter.DrawsAdapter;
import cn.vellelor.edu.paint.view.GridSpacingItemDecoration;
import cn.vellelor.edu.util.ScreenUtils;

public class DrawsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvDraws;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draws);


        init();
        initView();

    }

    private void init() {


    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        rvDraws = findViewById(R.id.rvDraws);
        rvDraws.setLayoutManager(new GridLayoutManager(this, 3));

        // The spacing span count must match the grid's three columns, or the gaps would not line
        // up with the cells.
        rvDraws.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dp2px(this, 4), false));
        DrawsAdapter drawsAdapter = new DrawsAdapter(this, DrawsManager.getInstance().getDraws(), LinearLayout.VERTICAL);
        drawsAdapter.setOnItemClickListener(new DrawsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Draw draw) {
                Intent intent = new Intent();
                intent.putExtra("id", draw.id);
                setResult(10003, intent);
                DrawsActivity.this.finish();
            }

            @Override
            public void onMoreDraws() {

            }
        });
        rvDraws.setAdapter(drawsAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // No Intent is attached here, so the caller receives null data even though the result
            // code matches a pick.
            setResult(10003);
            finish();
        }
    }
}
