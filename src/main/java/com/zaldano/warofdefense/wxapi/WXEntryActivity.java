/*
 * Connects the game to the WeChat SDK: static methods register the app and share an image to the
 * timeline, while activity instances receive WeChat's callbacks. register must run before
 * sendImage, because it sets the static api that sendImage sends through. sendImage loads the
 * send_img drawable subsampled, re-encodes it under a JPEG size limit, halves it and attaches a
 * 128x72 PNG thumbnail. When WeChat reports a successful send, onResp posts a ShareSucceedTask to
 * the main activity's GL thread, then finishes.
 */
package com.zaldano.warofdefense.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.zaldano.warofdefense.MainActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static Resources resources;
	private static IWXAPI api;

	/**
	 * Creates the WeChat API instance and registers the app with WeChat.
	 */
	public static void register(Activity activity) {
		resources = activity.getResources();
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
		if (api.registerApp("YOUR_WECHAT_APP_ID")) {
			System.err.println("register succeed");
		}
	}

	// Shares the "send_img" drawable to the WeChat timeline.
	public static void sendImage() {

		Bitmap srcBitmap = loadSendImage();
		// Halves both sides of the size-limited image; for example, a 720x1280 decode becomes
		// 360x640.
		Bitmap copyBitmap = Bitmap.createScaledBitmap(srcBitmap,
				(int) (srcBitmap.getWidth() * 0.5),
				(int) (srcBitmap.getHeight() * 0.5), true);

		WXImageObject imageObj = new WXImageObject(copyBitmap);
		srcBitmap.recycle();

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObj;

		// The thumbnail is always 128x72 whatever the aspect ratio, so portrait images are
		// squashed.
		Bitmap thumb = Bitmap.createScaledBitmap(copyBitmap, 128, 72, true);
		copyBitmap.recycle();

		// Passing true recycles thumb after encoding, so only its PNG bytes remain.
		msg.thumbData = bitmapToPngBytes(thumb, true);

		System.err.println(msg.thumbData.length);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Gives "img" followed by the millisecond clock, so each share gets a different id.
		req.transaction = appendTimestamp("img");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);

	}

	// Builds a unique transaction id from the given prefix and the current time.
	private static String appendTimestamp(String type) {
		// A null prefix yields the bare millisecond value.
		return type == null ? String.valueOf(System.currentTimeMillis())
				: new StringBuilder(String.valueOf(type))
						.append(System.currentTimeMillis()).toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// handleIntent dispatches the launching intent to onReq or onResp on this activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the launch intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

		// Only two request types are handled; any other is ignored.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			handleLaunchRequest();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			handleShowMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	// On a successful share, notifies the native side on the GL thread.
	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			MainActivity.instance.runOnGLThread(new ShareSucceedTask(this));
			break;
		default:
			break;
		}
		// Runs for every response, success or not, so the activity closes after each callback.
		finish();
	}

	native void shareSucceed();

	private void handleLaunchRequest() {
	}

	private void handleShowMessage(ShowMessageFromWX.Req showReq) {

		WXMediaMessage wxMsg = showReq.message;
		// This cast expects an app-extend media object; any other type throws ClassCastException.
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer();
		msg.append("description: ").append(wxMsg.description).append("\n");
		msg.append("extInfo: ").append(obj.extInfo).append("\n");
		msg.append("filePath: ").append(obj.filePath);
		Toast.makeText(this, msg.toString(), Toast.LENGTH_LONG).show();
	}

	// Encodes the bitmap as PNG, optionally recycling it afterwards.
	public static byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value of 100.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// Decodes the "send_img" drawable, subsampled to fit within 720x1280.
	private static Bitmap loadSendImage() {

		String resourceName = "send_img";

		// First pass reads only the image bounds
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call fills only outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.decodeResource(MainActivity.instance.getResources(),
				MainActivity.instance.getResources().getIdentifier(
						resourceName, "drawable",
						MainActivity.instance.getPackageName()), opts);

		opts.inJustDecodeBounds = false;

		float ww = 720.0f, hh = 1280.0f;
		int beWidth = opts.outWidth, beHeight = opts.outHeight;

		int be = 1;

		// For example, 2000x1000 gives be = (int)(2000/720) = 2 and 1000x3000 gives
		// (int)(3000/1280) = 2. A square image, or one within the limits, keeps 1.
		if (beWidth > beHeight && beWidth > ww) {
			be = (int) (opts.outWidth / ww);
		} else if (beWidth < beHeight && beHeight > hh) {
			be = (int) (opts.outHeight / hh);
		}
		if (be > 0) {
			opts.inSampleSize = be;
		} else {
			opts.inSampleSize = 1;
		}

		return compressBitmapToLimit(BitmapFactory.decodeResource(
				MainActivity.instance.getResources(),
				MainActivity.instance.getResources().getIdentifier(
						resourceName, "drawable",
						MainActivity.instance.getPackageName()), opts));
	}

	// Re-encodes as JPEG, lowering quality until the data is at most 35 KB.
	private static Bitmap compressBitmapToLimit(Bitmap srcBitmap) {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

		// okSize is in KB, and the integer division lets through up to 36863 bytes: 36000 bytes
		// gives 35 and stops the loop.
		int okSize = 35;
		int nowSize = 100;

		int factor = 10;

		// The first pass re-encodes at 100 again, and each later pass lowers quality by 10: 90, 80
		// and so on.
		while (outputStream.toByteArray().length / 1024 > okSize) {
			outputStream.reset();
			srcBitmap.compress(Bitmap.CompressFormat.JPEG, nowSize, outputStream);
			nowSize -= factor;
		}

		ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
		// The limit applies to the encoded bytes; the decoded bitmap keeps its pixel size but
		// carries JPEG artifacts.
		return BitmapFactory.decodeStream(inputStream, null, null);
	}
}
