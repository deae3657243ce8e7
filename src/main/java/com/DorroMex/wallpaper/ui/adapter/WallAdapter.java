/*
 * Drives a grid of wallpaper ids. Each cell inflates holder_wallpaper and loads its picture with
 * Glide at a width of one grid column, and a tap opens DetailActivity with the tapped id. The
 * column width comes from the screen width and the span count, so updateItemWidth must run again
 * when either changes and before cells rebind. The adapter starts with an empty list handed to the
 * base adapter.
 */
package com.DorroMex.wallpaper.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.DorroMex.support.adapter.BaseRecyclerAdapter;
import com.DorroMex.support.adapter.BaseRecyclerHolder;
import com.DorroMex.wallpaper.App;
import com.DorroMex.wallpaper.ui.activity.DetailActivity;
import com.dorromex.background008a.json.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Collections;

public class WallAdapter extends BaseRecyclerAdapter<String> implements View.OnClickListener {

    private int itemWidth;
    /**
     * Despite its type, this listener receives long presses; while it is null, new cells get no
     * long-press handler.
     */
    private View.OnClickListener longClickListener;

    public WallAdapter(Resources r) {
        super(Collections.emptyList());
        updateItemWidth(r);
    }

    public void updateItemWidth(Resources r) {
        // This is integer division: a screen 1080 pixels wide with a span of 3 gives 360, and any
        // remainder pixels are dropped.
        itemWidth = r.getDisplayMetrics().widthPixels / r.getInteger(R.integer.grid_span_size);
    }

    /**
     * A long press on a cell hands the cell to this listener.
     */
    public void setOnLongClickListener(View.OnClickListener listener) {
        longClickListener = listener;
    }

    @Override
    protected BaseRecyclerHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutResId) {
        View view = inflater.inflate(layoutResId, parent, false);
        view.setOnClickListener(this);
        // The handler is attached only when a view is created, so a listener set after cells exist
        // reaches only cells created later; returning true marks the press as handled so no click
        // follows.
        if (longClickListener != null) {
            view.setOnLongClickListener(v -> {
                longClickListener.onClick(v);
                return true;
            });
        }
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        holder.bind(getItems().get(position), itemWidth);
    }

    @Override
    protected int getLayoutResId(int position) {
        return R.layout.holder_wallpaper;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // the item view's tag holds its position in the list
        Intent i = new Intent(context, DetailActivity.class)
            .putExtra("EXTRA_KEY", "=w" + itemWidth)
            .putExtra("EXTRA_ITEM", getItems().get((int) v.getTag()));
        context.startActivity(i);
        App.getInstance().onItemClicked();
    }

    public static class ViewHolder extends BaseRecyclerHolder<String> {
        @BindView(R.id.image)
        ImageView image;

        ViewHolder(View v) {
            super(v);
        }

        @Override
        public void bind(String item, int itemWidth) {
            // The position stored here is what onClick reads back to choose the item.
            itemView.setTag(getAdapterPosition());
            // The image address is the item id followed by the same =w width suffix, so the loaded
            // size matches the column; SOURCE caches the downloaded original.
            Glide
                .with(itemView.getContext())
                .load("https://lh3.googleusercontent.com/u/0/d/" + item + "=w" + itemWidth)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(image);
        }
    }
}
