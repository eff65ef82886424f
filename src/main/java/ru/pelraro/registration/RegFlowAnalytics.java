/*
 * Registration flow kinds whose toString overrides give lowercase analytics labels, e.g.
 * PHONE_RECAPTCHA prints phonerecaptcha.
 */
package ru.pelraro.registration;

public enum RegFlowAnalytics {
	PHONE() { public String toString() { return "phone"; }},
	NO_PHONE() { public String toString() { return "nophone"; }},
	CAPTCHA() { public String toString() { return "captcha"; }},
	RECAPTCHA() { public String toString() { return "recaptcha";}},
	PHONE_RECAPTCHA() {public String toString() { return "phonerecaptcha";}}
}
