package com.renmevo.littlestore.ui.common;

/**
 * Direction from which a newly opened screen comes in.
 */
public enum LSActivityAnimationType
{
    /**
     * Each name gives the edge the new screen starts at and the direction it moves.
     */
    LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT,
    LS_ACTIVITY_ANIMATION_TYPE_FROM_LEFT_TO_RIGHT,
    LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP
}
