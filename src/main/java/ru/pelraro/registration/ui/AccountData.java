/*
 * Holds the details gathered during sign-up: name, birth date, sex, login, registration domain and
 * password, plus values filled in later, such as phone, code, id, verification token, cookie and
 * the two flags. It implements Serializable so one instance can travel between screens as an
 * Intent extra; BaseAccountDataFragment reads it under the "account_data" key. The full email
 * address is not stored but built from login and domain on each call to getEmail.
 */
package ru.pelraro.registration.ui;

import java.io.Serializable;
import java.util.Calendar;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "AccountData", logLevel = Level.V)
public class AccountData implements Serializable {
	/**
	 * A fixed serialVersionUID keeps a serialized instance readable after recompilation, as long
	 * as the fields stay compatible.
	 */
	private static final long serialVersionUID = -8562120781241903460L;
	private static final Log LOG = Log.getLog(AccountData.class);

	@SuppressWarnings("UnusedDeclaration")
	public enum Sex {
		/**
		 * Each constant carries a lowercase text form returned by getStringValue, e.g. MAN gives
		 * "male"; Java serializes enum constants by their name, not by this text.
		 */
		MAN("male"), WOMAN("female");

		private final String value;

		Sex(String value) {
			this.value = value;
		}

		public String getStringValue() {
			return value;
		}
	}

	/**
	 * Calendar is mutable and is stored and returned by reference, so a caller changing the object
	 * it got from getDate also changes this data.
	 */
	private Calendar mDate;
	private Sex mSex;
	private String mUserName;
	private String mSurName;

	private String mLogin;
	private String mPassword;

	private String mAdditEmail;
	private String mRegistrationDomain;
	private String mPhone;
	private String mCode;

	private String mId;
	private String mJwsVerification;
	private String mCookie;
	/**
	 * The ads opt-in starts as true and stays on unless setSendMeAds(false) is called.
	 */
	private boolean mSendMeAds = true;
	private boolean mUseExtendedSignup;

	/**
	 * Only the seven core fields are set here; phone, code, id, token, cookie and the additional
	 * email stay null and the extended-signup flag stays false until their setters run.
	 */
	public AccountData(String userName, String surName, Calendar date, Sex sex, String login,
					   String registrationDomain, String password) {
		mUserName = userName;
		mSurName = surName;
		mDate = date;
		mSex = sex;
		mLogin = login;
		mRegistrationDomain = registrationDomain;
		mPassword = password;
	}

	public String getAdditEmail() {
		return mAdditEmail;
	}

	public String getCode() {
		return mCode;
	}

	public String getCookie() {
		return mCookie;
	}

	public Calendar getDate() {
		return mDate;
	}

	public String getEmail() {
		return mLogin + '@' + mRegistrationDomain;
	}

	public String getId() {
		return mId;
	}

	public String getJwsVerification() {
		return mJwsVerification;
	}

	public String getLogin() {
		return mLogin;
	}

	public String getPassword() {
		return mPassword;
	}

	public String getPhone() {
		return mPhone;
	}

	public String getRegistrationDomain() {
		return mRegistrationDomain;
	}

	public Sex getSex() {
		return mSex;
	}

	public String getSurName() {
		return mSurName;
	}


	public String getUserName() {
		return mUserName;
	}

	public boolean isSendMeAds() {
		return mSendMeAds;
	}

	public boolean isUseExtendedSignup() {
		return mUseExtendedSignup;
	}

	/**
	 * Makes the same seven assignments as the constructor, so an existing instance can be refilled
	 * while later-stage values such as id, cookie and code are kept.
	 */
	public void setAccountData(String userName, String surName, Calendar date, Sex sex, String login,
							   String registrationDomain, String password) {
		mUserName = userName;
		mSurName = surName;
		mDate = date;
		mSex = sex;
		mLogin = login;
		mRegistrationDomain = registrationDomain;
		mPassword = password;
	}

	public void setCode(String code) {
		mCode = code;
	}

	public void setCookie(String cookie) {
		mCookie = cookie;
	}

	public void setDate(Calendar date) {
		mDate = date;
	}

	public void setId(String id) {
		mId = id;
	}

	public void setJwsVerification(String jwsVerification) {
		mJwsVerification = jwsVerification;
	}

	public void setLogin(String login) {
		mLogin = login;
	}

	public void setPassword(String password) {
		mPassword = password;
	}

	public void setPhone(String phone) {
		mPhone = phone;
	}

	public void setSendMeAds(boolean sendMeAds) {
		mSendMeAds = sendMeAds;
	}

	public void setSex(Sex sex) {
		mSex = sex;
	}

	public void setSurName(String surName) {
		mSurName = surName;
	}

	public void setUseExtendedSignup(boolean useExtendedSignup) {
		mUseExtendedSignup = useExtendedSignup;
	}

	public void setUserName(String userName) {
		mUserName = userName;
	}

}
