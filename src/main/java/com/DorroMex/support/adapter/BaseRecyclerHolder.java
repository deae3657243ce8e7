package com.DorroMex.support.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * ViewHolder whose views are bound by ButterKnife (its _ViewBinding class) when it is made.
 */
public abstract class BaseRecyclerHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(T item, int itemWidth);
}
