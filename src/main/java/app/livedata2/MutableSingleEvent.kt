/*
 * Exposes postValue and setValue publicly so callers can emit events, while delivery rules stay in
 * SingleEventLiveData.
 */
package app.livedata2

class MutableSingleEvent<T>(isSingleMode: Boolean = true) : SingleEventLiveData<T>(isSingleMode) {
	public override fun postValue(value: T) {
		super.postValue(value)
	}

	public override fun setValue(value: T) {
		super.setValue(value)
	}
}
