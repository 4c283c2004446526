/*
 * JniTool posts this to send an image through WeChat on the UI thread.
 */
package com.zaldano.warofdefense;

import com.zaldano.warofdefense.wxapi.WXEntryActivity;

class ShareWechatRunnable implements Runnable {

      @Override
      public void run(){
        WXEntryActivity.sendImage();
      }

  }
