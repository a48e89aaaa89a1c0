package com.renmevo.littlestore.bean;

import java.io.Serializable;

/**
 * An account book (one database) and whether it is the one in use.
 */
public class LSAccountBook implements Serializable {
    protected String name;
    protected boolean isCurrent;

    public String getName() { return name; }
    public void setName(String val) { name = val; }
    /**
     * The accessor is named getIsCurrent, not isCurrent; bean-style lookups must use that name.
     */
    public boolean getIsCurrent() { return isCurrent; }
    public void setIsCurrent(boolean val) { isCurrent = val; }
}
