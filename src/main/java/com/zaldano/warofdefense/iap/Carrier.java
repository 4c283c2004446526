/*
 * Mobile carrier picked from the IMSI prefix in IAPHelper.getOperatorName; Unknow is the starting
 * value.
 */
package com.zaldano.warofdefense.iap;

enum Carrier {
	ChinaMobile,
	ChinaUnicom,
	ChinaTelecom,
	Unknow
}
