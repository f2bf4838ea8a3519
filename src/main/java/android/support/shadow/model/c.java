package android.support.shadow.model;

/**
 * The ad slot a popup asks for, as ActDialogAdManager builds it from its slot table: the slot, its
 * page, two blank tags, the slot's name, the width and the count. The popup loads by the slot (a).
 */
public class c {

    public final String a;

    public c(String slot, String page, String tag1, String tag2, String name, int width, int count) {
        a = slot;
    }
}
