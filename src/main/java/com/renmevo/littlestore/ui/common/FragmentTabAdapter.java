/*
 * Pager adapter whose pages are the fragments of FragmentTab entries. instantiateItem adds a
 * page's fragment to the container once and returns the fragment as the page key, and destroyItem
 * leaves it in place. isViewFromObject matches a page view by the fragment's root view.
 */
package com.renmevo.littlestore.ui.common;

import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over FragmentTab pages; every page's fragment is added once into the pager and
 * kept while the screen lives.
 */
public class FragmentTabAdapter extends PagerAdapter
{
    protected FragmentManager fragmentManager;
    protected ArrayList tabs;
    protected LSFragment parentFragment;

    public FragmentTabAdapter(FragmentManager fragmentManager, ArrayList tabs)
    {
        this.fragmentManager = fragmentManager;
        this.tabs = tabs;
    }

    public void setParentFragment(LSFragment parentFragment)
    {
        this.parentFragment = parentFragment;
    }

    @Override
    public int getCount()
    {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return ((FragmentTab) tabs.get(position)).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        LSFragment fragment = ((FragmentTab) tabs.get(position)).getFragment();
        // The isAdded check stops a page from being added twice when the pager asks for it again.
        if (!fragment.isAdded())
        {
            // The fragment goes into the pager container itself. executePendingTransactions runs
            // the add at once, so the fragment's view exists before isViewFromObject compares
            // against it.
            fragmentManager.beginTransaction().add(container.getId(), fragment).commit();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Left empty, so page fragments are never removed; with the isAdded check, each page keeps its
     * state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The page key is the fragment, so a view belongs to it only when it is that fragment's
        // root view.
        return ((LSFragment) object).getView() == view;
    }
}
