/*
 * Stand-in for the China Telecom game-hall SDK's exit callback, which no registry serves.
 */
package cn.play.dserv;

public interface ExitCallBack {

    void cancel();

    void exit();
}
