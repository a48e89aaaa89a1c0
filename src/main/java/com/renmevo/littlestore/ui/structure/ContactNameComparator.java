/*
 * Used to sort LSStructure contacts with String.compareTo on both keys, so order follows UTF-16
 * char codes, not locale rules.
 */
package com.renmevo.littlestore.ui.structure;

import com.renmevo.littlestore.bean.LSStructure;

import java.util.Comparator;

/**
 * Orders contacts by first letter, then by name.
 */
class ContactNameComparator implements Comparator {
    final LSContactImportStructureListFragment fragment;

    ContactNameComparator(LSContactImportStructureListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        LSStructure s1 = (LSStructure) o1;
        LSStructure s2 = (LSStructure) o2;
        int result = s1.getFirstLetter().compareTo(s2.getFirstLetter());
        // For example, two contacts under the same letter named "Ann" and "Amy" tie on the letter,
        // and "Amy" sorts first since 'm' < 'n'.
        return result != 0 ? result : s1.getName().compareTo(s2.getName());
    }
}
