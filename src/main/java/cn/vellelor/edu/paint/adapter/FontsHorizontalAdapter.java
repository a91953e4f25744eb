package cn.vellelor.edu.paint.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.vellelor.edu.fonts.Font;
import cn.vellelor.edu.paint.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds, in the constructor, one page view per group of four fonts for a ViewPager and keeps them
 * in views; instantiateItem and destroyItem only attach and detach those prebuilt views. Each of a
 * page's four TextViews carries its index into data as its tag, so a tap maps back to a Font.
 * Selection lives in both the TextViews' selected state and preFontName. onClick and onFontChanged
 * update both and pass the chosen Typeface to OnItemSelectedListener; a "more" entry calls
 * onMoreFonts with the current name instead.
 */
public class FontsHorizontalAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Slots per page. The page count is data.size() / 4 with integer division, so 8 fonts give 2
     * pages and entries left over beyond the last full group get no view.
     */
    private final static int CHILD_COUNT = 4;

    private Context context;
    private List<Font> data = null;
    private List<View> views = null;
    /**
     * Asset name of the current selection, or "default"; it is what onMoreFonts reports and what
     * onFontChanged compares against.
     */
    private String preFontName;

    private OnItemSelectedListener listener;

    public FontsHorizontalAdapter(Context context, List<Font> data) {
        this.context = context;
        this.data = data;
        // With null or empty data, views stays null and getCount returns 0, so the pager never
        // asks for a page.
        if (data == null || data.isEmpty()) {
            return;
        }
        int count = data.size() / CHILD_COUNT;
        views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < count; i++) {
            // Inflated without a parent because the pager adds the view later, in instantiateItem.
            View v = inflater.inflate(R.layout.item_fonts_horizontal, null);
            TextView tv0 = v.findViewById(R.id.tv0);
            // Index of the first slot on page i; e.g. page 1 starts at 4, and its slots hold
            // indexes 4 to 7.
            int index = i * CHILD_COUNT;
            Font f0 = data.get(index);
            tv0.setTag(index);
            tv0.setText(f0.text);
            // Slot 0 is where a "default" entry is recognised. It becomes the initial preFontName
            // and selected view and keeps the TextView's own typeface.
            if ("default".equals(f0.name)) {
                preFontName = f0.name;
                tv0.setSelected(true);
            } else {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), f0.name);
                tv0.setTypeface(tf);
            }
            tv0.setOnClickListener(this);
            TextView tv1 = v.findViewById(R.id.tv1);
            index = index + 1;
            Font f1 = data.get(index);
            tv1.setTag(index);
            tv1.setText(f1.text);
            Typeface tf = Typeface.createFromAsset(context.getAssets(), f1.name);
            tv1.setTypeface(tf);
            tv1.setOnClickListener(this);
            TextView tv2 = v.findViewById(R.id.tv2);
            index = index + 1;
            Font f2 = data.get(index);
            tv2.setTag(index);
            tv2.setText(f2.text);
            tf = Typeface.createFromAsset(context.getAssets(), f2.name);
            tv2.setTypeface(tf);
            tv2.setOnClickListener(this);
            TextView tv3 = v.findViewById(R.id.tv3);
            index = index + 1;
            Font f3 = data.get(index);
            tv3.setTag(index);
            tv3.setText(f3.text);
            // Slot 3 is where "more" is recognised. With getFontsPage that entry is index 7, the
            // last slot of page 2, and it keeps the view's own typeface.
            if (!"more".equals(f3.name)) {
                tf = Typeface.createFromAsset(context.getAssets(), f3.name);
                tv3.setTypeface(tf);
            }
            tv3.setOnClickListener(this);
            views.add(v);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count must match the number of views built in the constructor, since instantiateItem
        // indexes views directly by position.
        return data == null ? 0 : data.size() / CHILD_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the view itself as the page key, which is what isViewFromObject's identity check
        // expects.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public void onClick(View v) {
        // The tag is the data index stored in the constructor, auto-unboxed from Integer.
        int index = (int) v.getTag();
        Font font = data.get(index);
        if (font == null) {
            return;
        }
        // The more entry never changes the selection; the listener receives the name selected so
        // far.
        if ("more".equals(font.name)) {
            if (listener != null) {
                listener.onMoreFonts(preFontName);
            }
            return;
        }
        // Tapping the font that is already selected does nothing, so the listener gets no repeat
        // callback.
        if (v.isSelected()) {
            return;
        }
        clearAllSelected();
        v.setSelected(true);
        preFontName = font.name;
        if (listener != null) {
            // Passes the typeface the TextView already carries, so choosing the "default" slot
            // reports the view's own typeface.
            listener.onItemSelected(((TextView) v).getTypeface());
        }
    }

    private void clearAllSelected() {
        if (views.isEmpty()) {
            return;
        }
        // Clears the slots on every page, not only the visible one, so that after the following
        // setSelected at most one slot is selected.
        for (View v : views) {
            v.findViewById(R.id.tv0).setSelected(false);
            v.findViewById(R.id.tv1).setSelected(false);
            v.findViewById(R.id.tv2).setSelected(false);
            v.findViewById(R.id.tv3).setSelected(false);
        }
    }

    /**
     * Brings the pager in line with a font name chosen elsewhere, such as from the full list
     * opened through onMoreFonts. The name is compared with asset names, not display text, and a
     * name equal to preFontName returns early without a callback.
     */
    public void onFontChanged(String fontName) {
        if (fontName.equals(preFontName)) {
            return;
        }
        preFontName = fontName;
        clearAllSelected();
        // 根据字体名称比较
        for (int i = 0; i < data.size(); i++) {
            Font font = data.get(i);
            if (font.name.equals(fontName)) {
                // i / 4 picks the page and i % 4 picks the slot; e.g. index 6 gives page 1, slot 2
                // (tv2).
                View root = views.get(i / CHILD_COUNT);
                switch (i % CHILD_COUNT) {
                    case 0:
                        TextView tv0 = root.findViewById(R.id.tv0);
                        tv0.setSelected(true);
                        if (listener != null) {
                            listener.onItemSelected(tv0.getTypeface());
                        }
                        break;
                    case 1:
                        TextView tv1 = root.findViewById(R.id.tv1);
                        tv1.setSelected(true);
                        if (listener != null) {
                            listener.onItemSelected(tv1.getTypeface());
                        }
                        break;
                    case 2:
                        TextView tv2 = root.findViewById(R.id.tv2);
                        tv2.setSelected(true);
                        if (listener != null) {
                            listener.onItemSelected(tv2.getTypeface());
                        }
                        break;
                    case 3:
                        TextView tv3 = root.findViewById(R.id.tv3);
                        tv3.setSelected(true);
                        if (listener != null) {
                            listener.onItemSelected(tv3.getTypeface());
                        }
                        break;
                }
                return;
            }
        }
        // A name that is not on these pages marks the last slot of the last page as selected,
        // which with getFontsPage is the more slot. The typeface is then loaded straight from the
        // asset path held in preFontName.
        views.get(views.size() - 1).findViewById(R.id.tv3).setSelected(true);
        if (listener != null) {
            listener.onItemSelected(Typeface.createFromAsset(context.getAssets(), preFontName));
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Typeface typeface);

        void onMoreFonts(String preFontName);
    }
}
