/*
 * Stand-in for the China Telecom game-hall SDK, which no registry serves: plain dialogs take the
 * place of its exit question and its more-games page.
 */
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;

public class CheckTool {

    public static void exit(Activity activity, ExitCallBack callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.exit())
                .setNegativeButton("取消", (dialog, which) -> callback.cancel())
                .setCancelable(false)
                .show();
    }

    public static void more(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("更多游戏")
                .setMessage("更多精彩游戏，敬请期待。")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
