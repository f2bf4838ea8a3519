/*
 * Wraps an inflated image-group view and hands it the URLs of a list of media items; callers show
 * or hide the whole group.
 */
package com.fenvenex.shadow.mediation.display.image;

import android.view.View;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.source.MediaItem;
import com.fenvenex.shadow.mediation.view.GroupImageLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupImageHolder {

    private View root;
    private GroupImageLayout groupImage;

    public GroupImageHolder(View root) {
        this.root = root;
        groupImage = root.findViewById(R.id.adv_image_media_cell_group);
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }

    /**
     * Null input leaves the current images in place. Each item contributes only its URL, in list
     * order, so resource ids are ignored here, and an empty list passes an empty URL list.
     */
    public void setImages(List<MediaItem> mediaItemList) {
        if (mediaItemList == null) {
            return;
        }
        ArrayList<String> list = new ArrayList<>(mediaItemList.size());
        for (MediaItem mediaItem : mediaItemList) {
            list.add(mediaItem.getUrl());
        }
        groupImage.setImageUrls(list);
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }
}
