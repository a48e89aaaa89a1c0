package com.renmevo.littlestore.ui.common;

/**
 * One page of a tab screen: its title and the fragment it shows.
 */
public class FragmentTab
{
    protected String title;
    /**
     * Must be set before the tab screen builds; LSTabFragment and FragmentTabAdapter use it
     * without a null check.
     */
    protected LSFragment fragment;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public LSFragment getFragment()
    {
        return fragment;
    }

    public void setFragment(LSFragment fragment)
    {
        this.fragment = fragment;
    }
}
