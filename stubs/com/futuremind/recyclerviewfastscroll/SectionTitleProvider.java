/*
 * Stand-in for the recyclerview-fast-scroll library, which no registry here serves: the adapter
 * side of FastScroller.
 */
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
