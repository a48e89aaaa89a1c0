package com.renmevo.littlestore.ui.mainpage;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one main-page order row.
 */
class ViewHolder {
    /**
     * Holds one row's views, filled in by whoever inflates the row.
     */
    ImageView icon;
    TextView title;
    ImageView arrow;
}
