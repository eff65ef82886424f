package app.livedata2

class MutableSingleEvent<T>(isSingleMode: Boolean = true) : SingleEventLiveData<T>(isSingleMode) {
	/**
	 * Widens the setters to public so only this subclass can emit events.
	 */
	public override fun o(value: T) {
		super.o(value)
	}

	public override fun q(value: T) {
		super.q(value)
	}
}
