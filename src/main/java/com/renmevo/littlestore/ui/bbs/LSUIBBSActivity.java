package com.renmevo.littlestore.ui.bbs;

import com.renmevo.littlestore.ui.common.LSUIActivity;

/**
 * Host of the forum page.
 */
public class LSUIBBSActivity extends LSUIActivity
{
}
