package com.app.coda.interfaces;

import android.view.View;

/**
 * Class is created for call back methods of recycler view which performs click event
 */
public interface OnRecyclerViewClick {

    /**
     * interface method definition
     *  @param view is a View type view object which we have clicked
     * @param pos is integer indicates position of view in recycler view list
     * @param extras Object to pass extra data
     */
    void OnRecycleItemClick(View view, int pos, Object extras);


}
