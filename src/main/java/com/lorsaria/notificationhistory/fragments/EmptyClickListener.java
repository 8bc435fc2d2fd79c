package com.lorsaria.notificationhistory.fragments;

import android.view.View;

/**
 * Click listener whose onClick does nothing, so clicks have no effect.
 */
class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
