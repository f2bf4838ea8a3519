/*
 * Loads one mediated ad material and shows it inside a container view taken from the activity's
 * layout. loadAd builds the request and registers a listener whose onLoaded passes the material to
 * showMaterial. showMaterial keeps the material in a field so release can destroy it later. On a
 * load error the container is hidden, depending on a stored flag. onResume and onVisibilityChanged
 * do nothing.
 */
package com.pelraria.busniess.pig.view;

import android.app.Activity;
import android.view.View;

import com.maishu.msdxg.R;
import com.pelraria.business.common.storage.prefs.SharedPrefs;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.common.view.widget.dialog.PopupAdLoader;
import com.pelraria.lib.common.utils.DisplayUtils;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.listener.AdLoadListener2;
import com.fenvenex.shadow.mediation.display.AdDisplayConfig;
import com.fenvenex.shadow.mediation.source.AdMaterial;
import com.fenvenex.shadow.mediation.source.AdRequest2;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

public class UserCenterAdHelper {

    private UserCenterMateriaView materialView;
    private Activity activity;
    private AdMaterial material;
    private boolean loading = false;

    public UserCenterAdHelper(Activity activity) {
        this.activity = activity;
        // The view is looked up once here, so the activity's content must already be set when the
        // helper is built; the cast throws if that id holds another view type.
        materialView = (UserCenterMateriaView) activity.findViewById(R.id.ar);
    }

    public void loadAd() {
        loading = false;
        AdRequest2 builder = new AdRequest2();
        builder.setPosition("bignormal");
        builder.setCovered(PopupAdLoader.isCovered("bighome"));
        builder.putExtra("gametype", "bighome");
        // Ad width is the screen width less 25dp of margin on each side; for example, if 25dp were
        // 75px on a 1080px screen, the width is 1080 - 150 = 930.
        int awid = DisplayUtils.getScreenWidth(activity) - DensityUtils.dpToPx(25) * 2;
        builder.setWidth(awid);
        AdLoadListener2<AdMaterial> listener = new AdLoadListener2<AdMaterial>() {

            @Override
            public boolean onLoaded(AdMaterial adMaterial) {
                // Returns true only after the material has been bound; with no activity held it
                // reports false and shows nothing.
                if (activity == null) return false;
                showMaterial(adMaterial);
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                // The flag defaults to true when never stored, so the container is hidden on error
                // unless false was saved under that key.
                boolean show = SharedPrefs.getBoolean("download_popup", true);
                if (show){
                    materialView.setVisibility(View.GONE);
                }
            }
        };
        AdManager.getInstance().loadMaterial(builder.getPosition(), builder, listener);
    }


    private void showMaterial(AdMaterial material) {
        this.material = material;
        materialView.setVisibility(View.VISIBLE);
        AdDisplayConfig config = new AdDisplayConfig();
        config.activity = activity;
        config.ratio = new int[] {8,1};
        config.cornerRadius = 6;
        config.style = 1;
        UserCenterMateriaView container = materialView;
        // Passes the stored dialog style as a string, which is "0" when no value was saved.
        material.setExtra("dialogstyle", String.valueOf( SharedPrefs.getInt("key_gold_dia_style",0)));
        material.bindView(container, config, null);
    }

    public void onResume(){

    }

    public void onVisibilityChanged(boolean visible){

    }

    public void release() {
        // Only a material that was actually shown is held, so nothing is destroyed if no load
        // succeeded.
        if (material != null) material.destroy();
    }
}
