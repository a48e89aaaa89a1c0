package com.renmevo.littlestore.ui.common.list;

import com.renmevo.littlestore.ui.common.LSUIActivity;

/**
 * Host of the record searches opened from option lists.
 */
public class LSUIOptionSearchActivity extends LSUIActivity
{
}
