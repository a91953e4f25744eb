/*
 * Lets the user type text over an image area, style it, and save that area as a JPEG file. The
 * two-argument constructor inflates the layout and wires the listeners; onClick then toggles bold,
 * outline or italic, sets the alignment and pages the font strip, while onTouch on the controller
 * handle resizes the text. The font adapter's selection is kept in the typeface field, so every
 * later style change reapplies it. postPaintOK needs storage permission and a path set through
 * setImageSavePath; it snapshots ll_image and passes the saved file's path to the PaintCallBack.
 */
package cn.vellelor.edu.paint.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.edu.fjnu.utils.BitmapUtils;
import cn.vellelor.edu.fonts.FontsManager;
import cn.vellelor.edu.paint.R;
import cn.vellelor.edu.paint.adapter.FontsHorizontalAdapter;
import cn.vellelor.edu.paint.callback.IPaint;
import cn.vellelor.edu.paint.callback.PaintCallBack;
import cn.vellelor.edu.ui.activity.FontsActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文本输入
 */
public class PaintTextLayout extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, IPaint {

    private EditText edit_text;

    private TextView tv_type1;
    private TextView tv_type2;
    private TextView tv_type3;

    private ImageView tv_gravity1;
    private ImageView tv_gravity2;
    private ImageView tv_gravity3;

    private RelativeLayout ll_image;
    private View textController;
    /**
     * Target folder for saved images; while it is null, postPaintOK does nothing.
     */
    private String path;

    private View text_layout;
    private FontsHorizontalAdapter fontsHorizontalAdapter;
    private ViewPager viewPager;
    private PaintCallBack mPaintCallBack;
    /**
     * Font family from the font strip; null means Typeface.DEFAULT is used when styles are
     * applied.
     */
    private Typeface typeface;
    private ImageView ivLeft;
    private ImageView ivRight;

    public PaintTextLayout(Context context) {
        super(context);
    }

    public PaintTextLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.paint_text_layout, this);
        edit_text = findViewById(R.id.edit_text);

        tv_type1 = findViewById(R.id.tv_type1);
        tv_type2 = findViewById(R.id.tv_type2);
        tv_type3 = findViewById(R.id.tv_type3);

        tv_type1.setOnClickListener(this);
        tv_type2.setOnClickListener(this);
        tv_type3.setOnClickListener(this);

        tv_gravity1 = findViewById(R.id.tv_gravity1);
        tv_gravity1.setOnClickListener(this);
        tv_gravity2 = findViewById(R.id.tv_gravity2);
        tv_gravity2.setOnClickListener(this);
        tv_gravity3 = findViewById(R.id.tv_gravity3);
        tv_gravity3.setOnClickListener(this);


        ll_image = findViewById(R.id.ll_image);

        text_layout = findViewById(R.id.text_layout);

        textController = findViewById(R.id.text_controller);
        textController.setOnTouchListener(this);

        viewPager = findViewById(R.id.viewPager);
        fontsHorizontalAdapter = new FontsHorizontalAdapter(context, FontsManager.getInstance().getFontsPage());
        // Changing the font keeps the current bold or italic style by reading it from the EditText
        // before applying the new family.
        fontsHorizontalAdapter.setOnItemSelectedListener(new FontsHorizontalAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Typeface typeface) {
                PaintTextLayout.this.typeface=typeface;
                setEditViewTypefaceStyle(edit_text.getTypeface().getStyle());
            }

            @Override
            public void onMoreFonts(String selectedFontName) {
                // The Activity cast needs this view to have been created with an Activity context.
                // FontsActivity answers request 10001 with result 10002 and a "selectedFontName"
                // extra.
                Intent intent = new Intent(context, FontsActivity.class);
                intent.putExtra("selectedFontName", selectedFontName);
                ((Activity) context).startActivityForResult(intent, 10001);
            }
        });
        viewPager.setAdapter(fontsHorizontalAdapter);

        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);

        //默认居中
        showGravity(tv_gravity2);
        setLayoutCenter(2);


        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint shows only while the field is empty, so it never sits beside typed
                // text.
                if (s.toString().length() > 0) {
                    edit_text.setHint("");
                } else {
                    edit_text.setHint(R.string.paint_can_edit);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    public void setPaintCallBack(PaintCallBack paintCallBack) {
        this.mPaintCallBack = paintCallBack;
    }

    public void setImageSavePath(String path) {
        this.path = path;
    }

    /**
     * Works as a toggle over the three style buttons. Clicking a selected button clears all three,
     * and clicking an unselected one makes it the only selected button; callers read isSelected()
     * afterwards to pick the style.
     */
    private void setTextViewSelected(TextView textView) {
        boolean select = textView.isSelected();
        tv_type1.setSelected(false);
        tv_type2.setSelected(false);
        tv_type3.setSelected(false);
        if (!select) {
            textView.setSelected(true);
        }
    }

    //设置字体样式
    private void setEditViewTypefaceStyle(int style) {
        // Style flags such as BOLD are applied on top of the stored family, or on top of the
        // default font when none has been picked.
        edit_text.setTypeface(typeface == null ? Typeface.DEFAULT : typeface, style);
    }

    //设置画笔样式
    private void setEditViewPaintStyle(Paint.Style style) {
        // Returns early when the style is unchanged, so the text is not reset for nothing.
        if (edit_text.getPaint().getStyle() == style) {
            return;
        }
        edit_text.getPaint().setStyle(style);
        // Setting the same text again makes the EditText lay out and draw with the changed paint,
        // and the next line moves the cursor back to the end.
        edit_text.setText(edit_text.getText());
        edit_text.setSelection(edit_text.getText().length());
    }

    private void showGravity(ImageView imageView) {
        tv_gravity1.setSelected(false);
        tv_gravity2.setSelected(false);
        tv_gravity3.setSelected(false);
        imageView.setSelected(true);
    }

    /**
     * Null or empty names are ignored, so a result without a font name leaves the strip as it is.
     */
    public void onFontChanged(String selectedFontName) {
        if (null != selectedFontName && !selectedFontName.isEmpty())
            fontsHorizontalAdapter.onFontChanged(selectedFontName);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_type1) {
            setTextViewSelected(tv_type1);
            setEditViewPaintStyle(Paint.Style.FILL);
            // Bold, outline and italic exclude each other: each branch resets the paint to FILL or
            // the typeface to NORMAL for the other two.
            setEditViewTypefaceStyle(tv_type1.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        } else if (v.getId() == R.id.tv_type2) {
            setTextViewSelected(tv_type2);
            setEditViewPaintStyle(tv_type2.isSelected() ? Paint.Style.STROKE : Paint.Style.FILL);
            setEditViewTypefaceStyle(Typeface.NORMAL);
        } else if (v.getId() == R.id.tv_type3) {
            setTextViewSelected(tv_type3);
            setEditViewPaintStyle(Paint.Style.FILL);
            setEditViewTypefaceStyle(tv_type3.isSelected() ? Typeface.ITALIC : Typeface.NORMAL);
        } else if (v.getId() == R.id.tv_gravity1) {
            showGravity(tv_gravity1);
            setLayoutCenter(1);
        } else if (v.getId() == R.id.tv_gravity2) {
            showGravity(tv_gravity2);
            // Only the centre button sets the EditText's own gravity; the other two just move the
            // text block through setLayoutCenter.
            edit_text.setGravity(Gravity.CENTER);
            setLayoutCenter(2);
        } else if (v.getId() == R.id.tv_gravity3) {
            showGravity(tv_gravity3);
            setLayoutCenter(3);
        } else if (v.getId() == R.id.iv_left) {
            int child = viewPager.getCurrentItem();
            // Paging stops at the first and last pages rather than wrapping round.
            if (child > 0)
                viewPager.setCurrentItem(child - 1);
        } else if (v.getId() == R.id.iv_right) {
            int child = viewPager.getCurrentItem();
            if (child < fontsHorizontalAdapter.getCount() - 1)
                viewPager.setCurrentItem(child + 1);
        }
    }

    @Override
    public void postPaintOK() {
        //检测权限
        int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            showStorageRequestPermission();
            return;
        }

        //请先设置保存的路径
        if (null == path) return;

        // The background, controller handle and cursor are hidden first so the snapshot holds only
        // the text and the image beneath it.
        edit_text.setBackground(null);
        textController.setVisibility(View.GONE);
        edit_text.setCursorVisible(false);

        ll_image.setDrawingCacheEnabled(true);
        ll_image.buildDrawingCache();
        Log.i("PaintTextLayout", "onClick: " + ll_image.getMeasuredWidth() + "   " + ll_image.getMeasuredHeight() + "    " + ll_image.getPaddingBottom());
        // The drawing cache is cropped to ll_image's measured size and copied into its own bitmap
        // before the cache is destroyed on the following lines.
        Bitmap bitmap = Bitmap.createBitmap(ll_image.getDrawingCache(), 0, 0, ll_image.getMeasuredWidth(),
                ll_image.getMeasuredHeight());
        ll_image.setDrawingCacheEnabled(false);
        ll_image.destroyDrawingCache();

        //图片名称
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String imageName = format.format(date);

        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dir, imageName + ".jpg");
        if (BitmapUtils.saveBitmapToImage(bitmap, file.getAbsolutePath(), 0, 100)) {
            // Success is reported only when a callback has been set; failure shows a toast
            // instead.
            if (null != mPaintCallBack)
                mPaintCallBack.onPaintOk(file.getAbsolutePath());
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.paint_save_fail), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Replaces the text block's layout params on each call, so rules from an earlier alignment do
     * not carry over. Flag 1 gives vertical centre at the left, 2 full centre, and 3 vertical
     * centre at the right; any other value leaves wrap_content with no rules, which puts the block
     * at the top left.
     */
    private void setLayoutCenter(int flag) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (flag == 1)
            params.addRule(CENTER_VERTICAL, TRUE);
        else if (flag == 2)
            params.addRule(CENTER_IN_PARENT, TRUE);
        else if (flag == 3) {
            params.addRule(ALIGN_PARENT_RIGHT, TRUE);
            params.addRule(CENTER_VERTICAL, TRUE);
        }
        text_layout.setLayoutParams(params);
    }

    //显示申请存储权限提示
    private void showStorageRequestPermission() {
        new AlertDialog.Builder(getContext()).setTitle(R.string.paint_reminder).setMessage(R.string.paint_reminder_text)
                .setPositiveButton(R.string.paint_ok, null).setCancelable(false).show();
    }

    /**
     * Touch-down point on the controller; it is not updated during moves, so each move measures
     * the whole distance since the finger went down.
     */
    private float lastX, lastY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX() - lastX;
            float y = event.getY() - lastY;
            // The larger of the two drag offsets sets the size change. For example, a drag of
            // x=40, y=10 gives k=40 and adds 2px (40/20), while x=-40, y=10 gives k=-40 and
            // removes 2px.
            float k = Math.max(Math.abs(x), Math.abs(y));
            // keep the sign of the dominant drag direction
            k = k == -x || k == -y ? -k : k;
            // Growth stops once the text is wider than 80% of this layout, but shrinking is still
            // allowed.
            if (k > 0 && getWidth() * 0.8 < edit_text.getWidth()) return false;
            float textSize = edit_text.getTextSize() + k / 20;
            // The size stays at 20px or more; a result of 300px or more is not applied, so the
            // text never grows past that point.
            if (textSize < 20) return false;
            if (textSize < 300) {
                edit_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

        }
        return false;
    }


}
