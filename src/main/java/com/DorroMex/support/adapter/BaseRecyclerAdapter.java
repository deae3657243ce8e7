package com.DorroMex.support.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a changeable list of items. The view type of a position is its layout,
 * and creating and binding go to the two protected methods that subclasses write.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> items;

    public BaseRecyclerAdapter(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * Drops the items once the view that shows them is gone.
     */
    public void release() {
        items = new ArrayList<>();
    }

    protected abstract int getLayoutResId(int position);

    protected abstract BaseRecyclerHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutResId);

    protected abstract void onBindViewHolder(BaseRecyclerHolder holder, int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutResId(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseRecyclerHolder) holder, position);
    }
}
