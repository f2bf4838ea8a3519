/*
 * Keeps only the slot from its constructor arguments.
 */
package android.support.shadow.model;

/**
 * The ad slot a popup asks for, as ActDialogAdManager builds it from its slot table: the slot, its
 * page, two blank tags, the slot's name, the width and the count. The popup loads by the slot.
 */
public class AdRequestData {

    public final String slot;

    public AdRequestData(String slot, String page, String tag1, String tag2, String name, int width, int count) {
        // Only the slot is stored; page, tags, name, width and count are dropped.
        this.slot = slot;
    }
}
