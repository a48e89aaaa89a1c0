package com.renmevo.littlestore.ui.common.edit;

import com.renmevo.littlestore.ui.common.LSUIActivity;

/**
 * Host of single transaction edit screens.
 */
public class LSUITransEditActivity extends LSUIActivity
{
}
