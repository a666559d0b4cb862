package net.valmeria.mobile.view;

/**
 * Listens for scrolling changes.
 */
public interface ScrollChangedListener
{
    /**
     * Notifies subscribers about scrolling changes
     * @param pSender the scrolled view
     * @param pX the current X coordinate
     * @param pY the current Y coordinate
     * @param pOldX the old X coordinate
     * @param pOldY the old Y coordinate
     */
    void onScrollChanged(final ObservableScrollView pSender, final int pX, final int pY, final int pOldX, final int pOldY);
}
