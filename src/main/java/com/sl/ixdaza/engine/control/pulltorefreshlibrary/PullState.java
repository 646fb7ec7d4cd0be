package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

public enum PullState {

	/**
	 * Values are not contiguous (0x3 to 0x7 are unused); fromValue matches exact values only.
	 */
	RESET(0x0), PULL_TO_REFRESH(0x1), RELEASE_TO_REFRESH(0x2), REFRESHING(0x8), MANUAL_REFRESHING(
			0x9), OVERSCROLLING(0x10);

	/**
	 * Maps an int to a specific state.
	 * 
	 * @param stateInt
	 * @return state that stateInt maps to, or RESET.
	 */
	static PullState fromValue(int stateInt) {
		for (PullState value : PullState.values()) {
			if (stateInt == value.getValue())
				return value;
		}

		// Any unmatched int, e.g. 0x3, falls back to RESET.
		return RESET;
	}

	private int value = 0x0;

	private PullState(int value) {
		this.value = value;
	}

	final int getValue() {
		return value;
	}

}
