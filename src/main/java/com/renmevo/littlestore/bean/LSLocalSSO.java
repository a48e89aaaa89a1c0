package com.renmevo.littlestore.bean;

import java.io.Serializable;

/**
 * The sign-in kept on the device; binding tells whether an account is bound.
 */
public class LSLocalSSO implements Serializable {
    /**
     * Defaults to false, so a new instance counts as not bound.
     */
    protected boolean binding;

    public boolean getBinding() { return binding; }
    public void setBinding(boolean val) { binding = val; }
}
