package net.garvitor.biqu.common.views.banner.holder;

/**
 * Makes the holder that builds and fills one page of a ConvenientBanner.
 */
public interface HolderCreator<T> {

    T createHolder();
}
