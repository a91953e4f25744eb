/*
 * Lists materials in a three-column grid of square images and supports a multi-select mode for
 * deleting them. A long press on a non-bundled item turns on check mode, shows every checkbox and
 * pre-selects the pressed item. While check mode is on, taps toggle selection instead of reporting
 * a click. deleteCheckedMaterials removes the selected items and their files, and cancelCheckState
 * clears both the mode and all selections. The isCheckState flag and each Material's checked state
 * are shared by the bind-time listeners and these methods.
 */
package com.aldato.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.view.SuperCheckBox;
import com.aldato.print.R;
import com.aldato.print.mode.Material;
import com.aldato.print.util.FileUtil;
import com.aldato.print.util.GlideUtil;
import cn.vellelor.edu.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SystemMaterialAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private boolean isCheckState = false;
    private List<Material> materials;
    private int width;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public SystemMaterialAdapter(Context context) {
        mContext = context;
        materials = new ArrayList<>();
        // Cell side is the screen width minus an 8dp margin, split three ways. For example, a 1080
        // px screen with dp2px returning 24 gives (1080 - 24) / 3 = 352 px.
        width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 8.0F)) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_material_list, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Material material = materials.get(position);
        // Type 1 is looked up by name as a bundled mipmap resource, and type 2 is loaded from its
        // file path. Any other type sets no image.
        switch (material.getType()) {
            case 1:
                int icon = mContext.getResources().getIdentifier(material.getName(), "mipmap", mContext.getPackageName());
                viewHolder.imageView.setImageResource(icon);
                break;
            case 2:
                GlideUtil.displayImage(mContext, material.getPath(), viewHolder.imageView);
                break;
        }
        // Visibility and checked state are set on every bind because holders are reused across
        // positions.
        viewHolder.checkBox.setVisibility(isCheckState ? View.VISIBLE : View.GONE);
        viewHolder.checkBox.setChecked(material.isChecked());
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In check mode a tap toggles selection instead of reporting a click. Bundled items
                // can't be selected, as they can't be deleted.
                if (isCheckState) {
                    if (material.getType() != 1) {
                        viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                        material.setChecked(viewHolder.checkBox.isChecked());
                    }
                } else {
                    if (onItemClickListener != null) {
                        // position is the value captured when the row was bound.
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });
        viewHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the press, so the click listener doesn't also fire.
                // notifyDataSetChanged rebinds every row so all checkboxes appear at once.
                if (material.getType()!= 1 && !isCheckState) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    isCheckState = true;
                    material.setChecked(true);
                    notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    /**
     * The adapter keeps the caller's list itself, so later deletions also remove items from that
     * list.
     */
    public void setMaterials(List<Material> materials) {
        this.materials = materials;
        notifyDataSetChanged();
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException from the loop. Check
     * mode stays on afterwards.
     */
    public void deleteCheckedMaterials() {
        Iterator<Material> iterator = materials.iterator();
        while (iterator.hasNext()) {
            Material next = iterator.next();
            if (next.isChecked()) {
                FileUtil.deleteFile(next.getPath());
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every selection so that entering check mode again starts with nothing ticked.
     */
    public void cancelCheckState() {
        isCheckState = false;
        for (Material material : materials) {
            material.setChecked(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public SuperCheckBox checkBox;
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkView);
            imageView = itemView.findViewById(R.id.icon);
            // Makes each image a width × width square, using FrameLayout params for its parent.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            imageView.setLayoutParams(params);
        }
    }

}
