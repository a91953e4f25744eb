/*
 * Binds a list of Draw entries to a RecyclerView in one of two modes, chosen by the orientation
 * given to the constructor. Vertical mode uses item_draws and sizes each image as a square a third
 * of the screen wide. Horizontal mode uses item_draws_horizontal and turns the last position into
 * a "more" cell. Taps reach OnItemClickListener: onItemClick for a drawing, onMoreDraws for the
 * more cell.
 */
package cn.vellelor.edu.paint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellelor.edu.fonts.Draw;
import cn.vellelor.edu.paint.R;
import cn.vellelor.edu.util.ScreenUtils;

import java.util.List;

public class DrawsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Draw> draws;
    private int orientation;
    /**
     * Square cell side in pixels, used only in vertical mode.
     */
    private int width;

    private OnItemClickListener listener;

    public DrawsAdapter(Context context, List<Draw> draws, int orientation) {
        this.context = context;
        this.draws = draws;
        this.orientation = orientation;
        // Screen width minus 8dp, split into three columns with integer division; e.g. a 1080px
        // screen where 8dp is 16px gives (1080 - 16) / 3 = 354px.
        this.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 8.0F)) / 3;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The orientation is fixed at construction, so every holder of one adapter uses the same
        // layout.
        if (orientation == LinearLayout.VERTICAL) {
            v = LayoutInflater.from(context).inflate(R.layout.item_draws, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_draws_horizontal, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        ViewHolder holder = (ViewHolder) h;
        Draw draw = draws.get(position);
        if (orientation == LinearLayout.VERTICAL) {
            holder.ivDraw.setImageResource(draw.id);
            // Replaces the image's layout params on each bind so every vertical cell is a width by
            // width square.
            holder.ivDraw.setLayoutParams(new FrameLayout.LayoutParams(width, width));
            // The listener is read when the tap happens, so one set after binding is still called.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(draw);
                    }
                }
            });
        } else {
            // Every position except the last shows a drawing. The last is the more cell and its
            // Draw id is never shown, matching the Draw(-1) that ends DrawsManager.getDrawsPage.
            if (position < draws.size() - 1) {
                holder.ivDraw.setImageResource(draw.id);
                // Both visibilities are set each time because a recycled holder may last have been
                // the more cell.
                holder.ivDraw.setVisibility(View.VISIBLE);
                holder.tvMore.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(draw);
                        }
                    }
                });
            } else {
                // The more cell hides the image and shows tvMore, which the holder looks up in
                // horizontal mode.
                holder.ivDraw.setVisibility(View.GONE);
                holder.tvMore.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMoreDraws();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder is never asked for a position.
        return draws == null ? 0 : draws.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivDraw;
        public TextView tvMore;

        public ViewHolder(View view) {
            super(view);
            ivDraw = view.findViewById(R.id.ivDraw);
            // tvMore is looked up only in horizontal mode, the only mode that uses it.
            if (orientation == LinearLayout.HORIZONTAL) {
                tvMore = view.findViewById(R.id.tvMore);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Draw draw);

        void onMoreDraws();
    }
}
