/*
 * NameValuePair with an element index so same-named pairs from one collection field stay distinct
 * and sort in their original order; the two-argument constructor leaves the index at 0.
 */
package ru.pelraro.mailbox.cmd.server;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ParamNameValuePair extends BasicNameValuePair implements Comparable<NameValuePair> {

	private int mIndex;

	public ParamNameValuePair(String name, String value, int index) {
		this(name, value);
		mIndex = index;
	}

	public ParamNameValuePair(String name, String value) {
		super(name, value);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (this == obj) return true;
		if (obj instanceof NameValuePair) {
			NameValuePair other = (NameValuePair) obj;
			if (getName().equals(other.getName())) {
				if (other instanceof ParamNameValuePair) {
					return mIndex == ((ParamNameValuePair) other).getIndex();
				}
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return super.hashCode() * 31 + mIndex;
	}

	@Override
	public String toString() {
		// TextUtils.join uses this name=value form when building the signed string.
		return getName() + "=" + getValue();
	}

	@Override
	public int compareTo(NameValuePair another) {
		int compare = getName().compareTo(another.getName());
		if (compare == 0) {
			if (another instanceof ParamNameValuePair) {
				compare = mIndex - ((ParamNameValuePair) another).getIndex();
			}
		}
		return compare;
	}

	public int getIndex() {
		return mIndex;
	}

}
