package com.DorroMex.support.callback;

/**
 * Receives a loaded list of favorites.
 */
public interface ListCallback<T> {

    void onFavoritesLoaded(T items);
}
