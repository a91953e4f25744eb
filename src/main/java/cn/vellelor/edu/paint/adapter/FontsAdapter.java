/*
 * Shows each Font in a RecyclerView as its display text rendered in that font, with a check image
 * on the selected row, and reports taps through OnItemClickListener. Asset fonts are loaded with
 * Typeface.createFromAsset on each bind. The selected row is the one whose name equals
 * selectedFontName, or position 0 when that name is null or empty.
 */
package cn.vellelor.edu.paint.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellelor.edu.fonts.Font;
import cn.vellelor.edu.paint.R;

import java.util.List;

public class FontsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Font> fonts;
    /**
     * Set only in the constructor; no method here changes it, so the checked row stays the same
     * for the adapter's life.
     */
    private String selectedFontName;

    private OnItemClickListener listener;

    public FontsAdapter(Context context, List<Font> fonts, String selectedFontName) {
        this.context = context;
        this.fonts = fonts;
        this.selectedFontName = selectedFontName;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_fonts, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        ViewHolder holder = (ViewHolder) h;
        Font font = fonts.get(position);
        holder.tvName.setText(font.text);
        // Any name other than "default" is treated as an asset path, and a new Typeface is created
        // from it every time the row is bound, including rebinds while scrolling.
        if (!"default".equals(font.name)) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), font.name);
            holder.tvName.setTypeface(tf);
        } else {
            // A recycled holder may still carry an asset font.
            holder.tvName.setTypeface(Typeface.DEFAULT);
        }
        // Matching uses the asset name, not the display text; a name that matches no entry leaves
        // every check hidden. Without a name, position 0 is checked, which in
        // FontsManager.getFonts is the "default" entry.
        if (selectedFontName != null && !selectedFontName.isEmpty()) {
            holder.ivSelected.setVisibility(selectedFontName.equals(font.name) ? View.VISIBLE : View.GONE);
        } else {
            holder.ivSelected.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
        // The listener is read at tap time, so one set after binding still receives the Font.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(font);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return fonts == null ? 0 : fonts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView ivSelected;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            ivSelected = view.findViewById(R.id.ivSelected);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Font font);
    }
}
