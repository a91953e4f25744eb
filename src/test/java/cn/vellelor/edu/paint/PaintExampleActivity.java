/*
 * A small host that the paint tests drive. onCreate builds either the text layout or the drawing
 * layout, points it at files/paint, registers itself as the callback and puts a Save button above
 * it. Save calls postPaintOK on the layout, and the saved path comes back through onPaintOk as a
 * toast. The pickers' answers arrive in onActivityResult and go to whichever layout exists.
 */
package cn.vellelor.edu.paint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.vellelor.edu.paint.callback.IPaint;
import cn.vellelor.edu.paint.callback.PaintCallBack;
import cn.vellelor.edu.paint.view.PaintDrawLayout;
import cn.vellelor.edu.paint.view.PaintTextLayout;

import java.io.File;

/**
 * Example host of the paint library: PaintDrawLayout, or PaintTextLayout when the extra "text" is
 * true, under a Save button. Saved images go to the app's "paint" folder; their paths are shown.
 */
public class PaintExampleActivity extends Activity implements PaintCallBack {
    /**
     * These are package-private so the tests can reach them; only the one built in onCreate is
     * non-null.
     */
    PaintDrawLayout drawLayout;
    PaintTextLayout textLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String folder = new File(getFilesDir(), "paint").getAbsolutePath();
        View paint;
        if (getIntent().getBooleanExtra("text", false)) {
            textLayout = new PaintTextLayout(this, null);
            textLayout.setImageSavePath(folder);
            textLayout.setPaintCallBack(this);
            paint = textLayout;
        } else {
            drawLayout = new PaintDrawLayout(this);
            drawLayout.setImageSavePath(folder);
            drawLayout.setPaintCallBack(this);
            paint = drawLayout;
        }
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> ((IPaint) paint).postPaintOK());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(save);
        // Height 0 with weight 1 gives the layout all the height the button leaves.
        root.addView(paint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    public void onPaintOk(String path) {
        Toast.makeText(this, path, Toast.LENGTH_SHORT).show();
    }

    /**
     * The pickers answer request 10001: DrawsActivity with the stamp's "id", FontsActivity with
     * "selectedFontName".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted; only the request code and the presence of data matter. So
        // the drawing picker's back press, which sends no data, changes nothing.
        if (requestCode != 10001 || data == null) {
            return;
        }
        if (drawLayout != null && data.hasExtra("id")) {
            drawLayout.onDrawChanged(data.getIntExtra("id", 0));
        }
        if (textLayout != null) {
            // A null name is passed through as it is; styleAndFontSelectionRules shows that it
            // keeps the current font.
            textLayout.onFontChanged(data.getStringExtra("selectedFontName"));
        }
    }
}
