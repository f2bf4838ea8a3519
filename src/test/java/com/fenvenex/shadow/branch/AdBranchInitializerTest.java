package com.fenvenex.shadow.branch;

import static org.junit.Assert.assertTrue;

import com.fenvenex.shadow.base.ShadowManager;
import com.fenvenex.shadow.branch.source.adconvert.AdmobNativeLoader;
import com.fenvenex.shadow.branch.source.adconvert.AdmobPlatform;
import com.fenvenex.shadow.branch.source.adconvert.AdmobRewardLoader;
import com.fenvenex.shadow.branch.source.facebook.nativead.FacebookNativeLoader;
import com.fenvenex.shadow.branch.source.rewardvideo.FacebookRewardLoader;
import com.fenvenex.shadow.mediation.AdManager;
import com.fenvenex.shadow.mediation.client.AdMediationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBranchInitializerTest {

    @Test
    public void initRegistersAdmobAndFacebookSourcesAndAdmobPlatform() {
        AdBranchInitializer.init(RuntimeEnvironment.getApplication());

        AdMediationClient client = AdManager.getClient();
        ShadowManager sm = ShadowManager.getInstance();
        assertTrue(client.getLoader(sm.buildLoaderKey(12, 1, 1)) instanceof AdmobNativeLoader);
        assertTrue(client.getLoader(sm.buildLoaderKey(12, 2, 0)) instanceof AdmobRewardLoader);
        assertTrue(client.getLoader(sm.buildLoaderKey(11, 1, 1)) instanceof FacebookNativeLoader);
        assertTrue(client.getLoader(sm.buildLoaderKey(11, 2, 0)) instanceof FacebookRewardLoader);
        assertTrue(client.getPlatform(12) instanceof AdmobPlatform);
    }
}
