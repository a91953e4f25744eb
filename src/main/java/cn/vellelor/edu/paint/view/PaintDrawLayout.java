/*
 * A toolbar layout that wraps a PaintDrawView, a horizontal picker of stock images, and saving the
 * picture to a JPEG file. Button clicks are passed to the drawing view, and picker taps place the
 * chosen image resource on it. Other code must set a save directory with setImageSavePath and may
 * set a PaintCallBack. When postPaintOK is called, save exports the canvas and reports the written
 * file path through that callback, or shows a toast if the write failed.
 */
package cn.vellelor.edu.paint.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.edu.fjnu.utils.BitmapUtils;
import cn.vellelor.edu.fonts.Draw;
import cn.vellelor.edu.fonts.DrawsManager;
import cn.vellelor.edu.paint.R;
import cn.vellelor.edu.paint.adapter.DrawsAdapter;
import cn.vellelor.edu.paint.callback.IPaint;
import cn.vellelor.edu.paint.callback.PaintCallBack;
import cn.vellelor.edu.ui.activity.DrawsActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PaintDrawLayout extends LinearLayout implements View.OnClickListener, IPaint {
    private PaintDrawView draw_layout;
    private RecyclerView recyclerView;
    private PaintCallBack mPaintCallBack;
    private DrawsAdapter drawsAdapter;
    private String path;

    public PaintDrawLayout(Context context) {
        this(context, null);
    }

    public PaintDrawLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout must contain every id looked up below, or the matching findViewById
        // returns null and the next call throws.
        inflate(context, R.layout.paint_draw_layout, this);
        draw_layout = findViewById(R.id.draw_layout);
        findViewById(R.id.ivClear).setOnClickListener(this);
        findViewById(R.id.ivUndo).setOnClickListener(this);
        findViewById(R.id.ivRedo).setOnClickListener(this);
        findViewById(R.id.max).setOnClickListener(this);
        findViewById(R.id.ivNarrow).setOnClickListener(this);
        findViewById(R.id.ivEnlarge).setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.shape_divider_2));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter is built once from the draws page held by DrawsManager, so the list shows
        // whatever that page held when this layout was constructed.
        drawsAdapter = new DrawsAdapter(context, DrawsManager.getInstance().getDrawsPage(), LinearLayout.HORIZONTAL);
        drawsAdapter.setOnItemClickListener(new DrawsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Draw draw) {
                // Each tap adds a new copy of the image to the canvas, even when the same draw is
                // tapped again.
                draw_layout.drawBitmap(draw.getId());
            }

            @Override
            public void onMoreDraws() {
                ((Activity) context).startActivityForResult(new Intent(context, DrawsActivity.class), 10001);
            }
        });
        recyclerView.setAdapter(drawsAdapter);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id, and a click on any other id does nothing.
        int id = v.getId();
        if (id == R.id.ivClear) {
            draw_layout.onClear();
        } else if (id == R.id.ivUndo) {
            draw_layout.onUndo();
        } else if (id == R.id.ivRedo) {
            draw_layout.onRedo();
        } else if (id == R.id.max) {
            draw_layout.onEnlargeMax();
        } else if (id == R.id.ivNarrow) {
            draw_layout.onNarrow();
        } else if (id == R.id.ivEnlarge) {
            draw_layout.onEnlarge();
        } else if (id == R.id.iv_left) {
            recyclerView.smoothScrollToPosition(0);
        } else if (id == R.id.iv_right) {
            // Scrolls to the final adapter position; for example, with 12 draws it scrolls to
            // position 11.
            recyclerView.smoothScrollToPosition(drawsAdapter.getItemCount() - 1);
        }
    }

    public void setPaintCallBack(PaintCallBack paintCallBack) {
        mPaintCallBack = paintCallBack;
    }

    /**
     * Without this path, save returns at once with no file, no callback and no toast.
     */
    public void setImageSavePath(String path) {
        this.path = path;
    }

    /**
     * Entry point for a draw id chosen outside this layout, such as one returned from the
     * more-draws screen; it is placed the same way as a tap in the picker.
     */
    public void onDrawChanged(int id) {
        draw_layout.drawBitmap(id);
    }

    @Override
    public void postPaintOK() {
        save();
    }

    /**
     * Exports the view as shown, white background included, names the file by a year-to-second
     * timestamp plus ".jpg", and creates the directory first if needed.
     */
    private void save() {
        if (path == null)
            return;
        Bitmap bitmap = draw_layout.onBuildBitmap();
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dir, fileName + ".jpg");
        if (BitmapUtils.saveBitmapToImage(bitmap, file.getAbsolutePath(), 0, 100)) {
            // The callback is optional; a successful save with no callback set finishes silently.
            if (mPaintCallBack != null)
                mPaintCallBack.onPaintOk(file.getAbsolutePath());
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.paint_save_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
