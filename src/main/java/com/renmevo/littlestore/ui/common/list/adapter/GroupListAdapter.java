package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Adapter base of the grouped list screens: groups of LSUITransComplexItem with their elements.
 */
public class GroupListAdapter extends ListAdapter2
{
    /**
     * Only a constructor; row handling lives in ListAdapter2 and subclasses.
     */
    public GroupListAdapter(Context context, ArrayList data)
    {
        super(context, data);
    }
}
