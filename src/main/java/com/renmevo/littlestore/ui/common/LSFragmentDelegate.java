package com.renmevo.littlestore.ui.common;

/**
 * Marks an activity that can host LSFragment screens.
 */
public interface LSFragmentDelegate
{
}
