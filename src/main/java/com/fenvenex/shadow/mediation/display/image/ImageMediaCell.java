/*
 * Shows an ad's image media in one of three layouts, each in its own ViewStub inside one inflated
 * frame. bind picks the layout from the material type, hides the holders of the other two,
 * inflates its own holder's stub on first use, and then feeds it the material's media items. The
 * three holder fields are the state shared across calls: once created, a holder is reused and only
 * toggled between visible and gone. The inherited View.setVisibility fulfils the cell contract's
 * visibility method.
 */
package com.fenvenex.shadow.mediation.display.image;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.display.cell.AdCell;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.MediaItem;

import java.util.List;

public class ImageMediaCell extends FrameLayout implements AdCell {

    /**
     * Each holder stays null until its stub is inflated, so a null holder means that layout has
     * never been used.
     */
    private LargeImageHolder largeHolder;
    private GroupImageHolder groupHolder;
    private SmallImageHolder smallHolder;

    public ImageMediaCell(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the layout directly into this frame, so the stubs below are found on this view.
        FrameLayout.inflate(context, R.layout.adv_image_media_cell, this);
    }

    // materialType: 1 large image, 4 image group, 2 small image
    @Override
    public void bind(int materialType, AdDisplayConfig displayInfo, AdMaterial materialSource) {
        // Any other type changes nothing, so whichever layout was shown before stays shown.
        if (materialType == 1) {
            if (groupHolder != null) {
                groupHolder.hide();
            }

            if (smallHolder != null) {
                smallHolder.hide();
            }

            if (largeHolder != null) {
                largeHolder.show();
            }

            // A ViewStub can be inflated only once, so this null check guards every later call.
            // The stub is replaced by the inflated root, which the holder keeps.
            if (largeHolder == null) {
                ViewStub largeImageStub = (ViewStub) findViewById(R.id.adv_image_media_cell_large_stub);
                View root = largeImageStub.inflate();
                largeHolder = new LargeImageHolder(root);
            }

            List<MediaItem> mediaItemList = materialSource.getMediaItems();
            // With no media items the layout is still switched, but it keeps whatever image it
            // showed before.
            if (mediaItemList == null || mediaItemList.isEmpty()) {
                return;
            }

            MediaItem mediaItem = mediaItemList.get(0);
            largeHolder.bind(mediaItem, displayInfo.cornerRadius, displayInfo.cornerRadiusArray, displayInfo.style);

        } else if (materialType == 4) {
            if (largeHolder != null) {
                largeHolder.hide();
            }
            if (smallHolder != null) {
                smallHolder.hide();
            }
            if (groupHolder != null) {
                groupHolder.show();
            }

            if (groupHolder == null) {
                ViewStub groupImageStub = (ViewStub) findViewById(R.id.adv_image_media_cell_group_stub);
                View root = groupImageStub.inflate();
                groupHolder = new GroupImageHolder(root);
            }

            List<MediaItem> mediaItemList = materialSource.getMediaItems();
            if (mediaItemList == null || mediaItemList.isEmpty()) {
                return;
            }

            groupHolder.setImages(mediaItemList);
        } else if (materialType == 2) {
            if (groupHolder != null) {
                groupHolder.hide();
            }

            if (largeHolder != null) {
                largeHolder.hide();
            }

            if (smallHolder != null) {
                smallHolder.show();
            }

            if (smallHolder == null) {
                ViewStub groupImageStub = (ViewStub) findViewById(R.id.adv_image_media_cell_small_stub);
                View root = groupImageStub.inflate();
                smallHolder = new SmallImageHolder(root);
            }

            List<MediaItem> mediaItemList = materialSource.getMediaItems();
            if (mediaItemList == null || mediaItemList.isEmpty()) {
                return;
            }

            MediaItem mediaItem = mediaItemList.get(0);
            smallHolder.bind(mediaItem);
        }
    }

    @Override
    public View getRoot() {
        return this;
    }
}
