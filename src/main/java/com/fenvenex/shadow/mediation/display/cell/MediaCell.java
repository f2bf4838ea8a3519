/*
 * The media area of an ad cell: an image cell that fills the width, with a hidden label image
 * anchored at the bottom end. bind either shows the source's own view for a type-5 native
 * material, hiding the image cell, or binds the image cell with the display config. The label
 * stays GONE here; other code reaches it through getLabelView.
 */
package com.fenvenex.shadow.mediation.display.cell;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.display.image.ImageMediaCell;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.BaseNativeMaterial;

/**
 * The media area of an ad cell: the material's images by type, or for type 5 the source's own
 * media view, with the ad label in the corner.
 */
public class MediaCell extends FrameLayout implements LabelCell {

    private final ImageMediaCell imageCell;
    private final ImageView labelView;
    /**
     * The view from the last type-5 bind; every bind removes it first, so at most one is attached.
     */
    private View sourceView;

    public MediaCell(Context context) {
        super(context);
        imageCell = new ImageMediaCell(context);
        addView(imageCell, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        labelView = new ImageView(context);
        labelView.setVisibility(GONE);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM));
    }

    @Override
    public void bind(int materialType, AdDisplayConfig displayInfo, AdMaterial materialSource) {
        if (sourceView != null) {
            removeView(sourceView);
            sourceView = null;
        }
        // Type 5 also needs a BaseNativeMaterial; any other material of type 5 goes to the image
        // cell.
        if (materialType == 5 && materialSource instanceof BaseNativeMaterial) {
            sourceView = ((BaseNativeMaterial) materialSource).getMediaView(getContext());
            // The source may return a view still attached elsewhere; it is detached first so
            // addView accepts it.
            if (sourceView.getParent() instanceof ViewGroup) {
                ((ViewGroup) sourceView.getParent()).removeView(sourceView);
            }
            // Index 0 draws it beneath the label, so the label shows on top of the source's view.
            addView(sourceView, 0);
            imageCell.setVisibility(GONE);
        } else {
            imageCell.setVisibility(VISIBLE);
            imageCell.bind(materialType, displayInfo, materialSource);
        }
    }

    @Override
    public View getRoot() {
        return this;
    }

    @Override
    public ImageView getLabelView() {
        return labelView;
    }
}
