/*
 * Tracks a horizontal carousel's scroll position so it can work out the current page and scale the
 * items next to it vertically as they slide. attachToRecyclerView registers a scroll listener,
 * waits for layout through post() to measure widths, and then attaches a ToggleSnapHelper.
 * Horizontal scroll deltas add up in scrollOffset. updatePage turns that offset into a page index
 * and pushes it to ShareAdapter, while updateScales turns it into scaleY values. Snapping is
 * turned off while the list rests at offset zero or at the last page's offset.
 */
package com.pelraria.busniess.share.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelraria.business.utils.DensityUtils;

public class CarouselScaler {

    /**
     * Scale of a neighbour sitting a full item away; the centred view shrinks toward this value as
     * it moves off by one itemWidth.
     */
    private float minScale = 0.9f;
    private RecyclerView recyclerView;
    private int recyclerWidth;
    private int pageWidth;
    private Context context;
    private int currentPage;
    private ToggleSnapHelper snapHelper;
    private int padding = 15;
    private int gap = 15;
    private int itemWidth;
    /**
     * Running sum of horizontal dx, not read back from the RecyclerView; initLayout seeds it from
     * currentPage, so it stays correct only if every scroll reaches onScrolled.
     */
    private int scrollOffset;

    public CarouselScaler() {
        currentPage = 0;
        this.snapHelper = new ToggleSnapHelper();
    }

    /**
     * Attach recycler view
     *
     * @param recyclerView recycler view
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // At rest exactly on the first or last page's offset, snapping is suppressed so
                // the end item stays where it stopped; any other state turns snapping back on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // no snapping while resting on the first or last page
                    snapHelper.snapDisabled = scrollOffset == 0
                            || scrollOffset == pageToOffset(recyclerView.getAdapter().getItemCount() - 1);
                } else {
                    snapHelper.snapDisabled = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                if (dx != 0) {
                    scrollOffset += dx;
                    updatePage();
                    updateScales();
                }
            }
        });
        initLayout();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private int pageToOffset(int page) {
        return itemWidth * page;
    }

    private void initLayout() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerWidth = recyclerView.getWidth();
                // Page width leaves 2 × (padding + gap) = 60dp of side room, the same formula
                // ItemSpacer uses for item width; itemWidth takes off another 40dp. If dpToPx
                // multiplies by 3, a 1080px list gives pageWidth 900 and itemWidth 780.
                pageWidth = recyclerWidth - DensityUtils.dpToPx((padding + gap) * 2);
                itemWidth = pageWidth - DensityUtils.dpToPx(40);
                // Seeding the offset before scrolling makes later dx values add up relative to the
                // restored page.
                scrollOffset = pageToOffset(currentPage);
                recyclerView.scrollToPosition(currentPage);
                updateScales();
            }
        });
    }

    private void updatePage() {
        if (itemWidth <= 0) {
            return;
        }
        // The page changes only after the offset has moved a full itemWidth from the current
        // page's offset. With itemWidth 780, page 0 and offset 800, the new page is 800 / 780 = 1.
        if (Math.abs(scrollOffset - currentPage * itemWidth) >= itemWidth) {
            currentPage = scrollOffset / itemWidth;
            ShareAdapter adapter = (ShareAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.setSelectedPosition(currentPage);
            }
        }
    }


    private void updateScales() {
        View previousView = null;
        View currentView;
        View nextView = null;
        // Fraction of an item moved away from the current page, kept at 0.0001 or more. With
        // offset 390 on page 0 and itemWidth 780 it is 0.5, so the current view gets 1 + (0.9 − 1)
        // × 0.5 = 0.95 and each neighbour gets 0.9 + 0.1 × 0.5 = 0.95.
        float offset = (float) Math.max((1.0 * Math.abs(scrollOffset - currentPage * itemWidth)) / itemWidth, 0.0001);
        if (currentPage > 0) {
            previousView = recyclerView.getLayoutManager().findViewByPosition(currentPage - 1);
        }
        currentView = recyclerView.getLayoutManager().findViewByPosition(currentPage);
        if (currentPage < recyclerView.getAdapter().getItemCount() - 1) {
            nextView = recyclerView.getLayoutManager().findViewByPosition(currentPage + 1);
        }
        if (previousView != null) {
            previousView.setScaleY(minScale + (1 - minScale) * offset);
        }
        if (currentView != null) {
            currentView.setScaleY(1 + (minScale - 1) * offset);
        }
        if (nextView != null) {
            nextView.setScaleY(minScale + (1 - minScale) * offset);
        }
    }
}
