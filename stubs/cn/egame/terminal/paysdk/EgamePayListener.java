/*
 * Stand-in for China Telecom's Egame pay SDK listener, which no registry serves.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {

    void payCancel(Map params);

    void payFailed(Map params, int errorInt);

    void paySuccess(Map params);
}
