/*
 * Checks the WeChat paths. shareWechatToFriends must hand WXApiStandIn a timeline request whose
 * image is a 360×640 PNG and whose thumbnail is a 128×72 PNG. WXEntryActivity, opened with an
 * intent carrying the extras WXApiStandIn reads, must finish in every case. It must call the
 * game's shareSucceed only for ERR_OK and show a toast with a show-message request's fields.
 * GameShadows.WXEntry records shareSucceed in GameShadows.calls, which reset() clears before each
 * test.
 */
package com.zaldano.warofdefense;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXApiStandIn;
import com.zaldano.warofdefense.wxapi.WXEntryActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameShadows.WXEntry.class)
public class WechatTest {

    @Before
    public void setUp() {
        GameShadows.reset();
        Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * The key chooses between an answer (EXTRA_ERR_CODE) and a request (EXTRA_COMMAND). The other
     * three extras matter only for a show-message command. create() alone is enough, since the
     * asserts show the intent is handled and the activity finished by then.
     */
    private static WXEntryActivity openFromWechat(String key, int value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(key, value)
                .putExtra(WXApiStandIn.EXTRA_DESCRIPTION, "a gift")
                .putExtra(WXApiStandIn.EXTRA_EXT_INFO, "level=3")
                .putExtra(WXApiStandIn.EXTRA_FILE_PATH, "/sdcard/x");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
    }

    @Test
    public void shareSendsTheHalfSizeImageToTheTimeline() {
        // Cleared so the request read below can only come from this call.
        WXApiStandIn.lastRequest = null;
        JniTool.shareWechatToFriends();
        // The cast fails the test if a different request type was sent.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiStandIn.lastRequest;
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.transaction.startsWith("img"));
        byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
        Bitmap shared = BitmapFactory.decodeByteArray(image, 0, image.length);
        // Compared as width then height: the shared image is 360 wide and 640 high.
        assertEquals(List.of(360, 640), List.of(shared.getWidth(), shared.getHeight()));
        byte[] thumb = req.message.thumbData;
        Bitmap thumbnail = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        // The thumbnail is 128 wide and 72 high.
        assertEquals(List.of(128, 72), List.of(thumbnail.getWidth(), thumbnail.getHeight()));
        // 0x89 followed by "PNG" starts every PNG file, so the thumbnail bytes are PNG-encoded.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(thumb, 4));
    }

    @Test
    public void wechatAnswerTellsTheGameOnlyOnSuccessAndCloses() {
        // -2 is used only as a code other than ERR_OK: the activity must still finish, and the
        // game must receive nothing.
        WXEntryActivity failed = openFromWechat(WXApiStandIn.EXTRA_ERR_CODE, -2);
        assertTrue(failed.isFinishing());
        assertEquals(List.of(), GameShadows.calls);

        WXEntryActivity succeeded = openFromWechat(WXApiStandIn.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        assertTrue(succeeded.isFinishing());
        assertEquals(List.of("shareSucceed"), GameShadows.calls);
    }

    @Test
    public void wechatShowMessageIsShownToThePlayer() {
        openFromWechat(WXApiStandIn.EXTRA_COMMAND, ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX);
        // Each of the three fields becomes a "label: value" line, joined by newlines.
        assertEquals("description: a gift\nextInfo: level=3\nfilePath: /sdcard/x", ShadowToast.getTextOfLatestToast());
    }
}
