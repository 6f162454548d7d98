/*
 * Callbacks for pager pages: start, stop and reset signals, plus scroll state, scroll offset and
 * selection events.
 */
package ui.pager;

public interface PageListener {

    void onPageStart();

    void onPageStop();

    void onPageReset();

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
