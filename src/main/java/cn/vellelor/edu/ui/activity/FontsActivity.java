/*
 * Lists the fonts from FontsManager, with the font named in the incoming "selectedFontName" extra
 * passed to the adapter. Tapping a font returns result code 10002 with that font's name under the
 * same key and closes the screen. Back also returns 10002, carrying the name that was passed in,
 * so the caller reads one key on both paths; it may be null if the launcher sent none, which
 * PaintTextLayout.onFontChanged ignores.
 */
package cn.vellelor.edu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.vellelor.edu.fonts.Font;
import cn.vellelor.edu.fonts.FontsManager;
import cn.vellelor.edu.paint.R;
import cn.vellelor.edu.paint.adapter.FontsAdapter;

public class FontsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvFonts;
    private String selectedFontName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fonts);


        init();
        initViews();

    }

    private void init() {

        // Stored so that it can go to the adapter and also be sent back unchanged when the user
        // presses back.
        selectedFontName = getIntent().getStringExtra("selectedFontName");
    }

    private void initViews() {

        findViewById(R.id.btn_back).setOnClickListener(this);
        rvFonts = findViewById(R.id.rvFonts);
        rvFonts.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.shape_divider_1));
        rvFonts.addItemDecoration(dividerItemDecoration);
        FontsAdapter fontsAdapter = new FontsAdapter(this, FontsManager.getInstance().getFonts(), selectedFontName);
        fontsAdapter.setOnItemClickListener(new FontsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Font font) {
                Intent intent = new Intent();
                intent.putExtra("selectedFontName", font.name);
                setResult(10002, intent);
                FontsActivity.this.finish();
            }
        });
        rvFonts.setAdapter(fontsAdapter);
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
            Intent intent = new Intent();
            // Returning the original name means backing out leaves the caller's font selection as
            // it was.
            intent.putExtra("selectedFontName", selectedFontName);
            setResult(10002, intent);
            finish();
        }

    }
}
