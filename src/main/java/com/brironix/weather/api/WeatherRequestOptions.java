package com.brironix.weather.api;

/**
 * How one WeatherApi2 request runs: timeout (seconds), retries, whether a cached answer may stand
 * in (cacheEnabled), whether the network answer comes first (networkEnabled) and whether the
 * answer is cached (saveCache).
 */
public class WeatherRequestOptions {
	final long timeout;
	final int retryCount;
	final boolean cacheEnabled;
	final boolean networkEnabled;
	final boolean saveCache;

	private WeatherRequestOptions(Builder b) {
		timeout = b.timeout;
		retryCount = b.retryCount;
		cacheEnabled = b.cacheEnabled;
		networkEnabled = b.networkEnabled;
		saveCache = b.saveCache;
	}

	/** Network first, cache as fallback. */
	public static WeatherRequestOptions defaults() {
		return new Builder().cacheEnabled(true).networkEnabled(true).build();
	}

	public static class Builder {
		private long timeout = 20L;
		private int retryCount;
		private boolean cacheEnabled;
		private boolean networkEnabled;
		private boolean saveCache = true;

		public Builder timeout(long seconds) { timeout = seconds; return this; }
		public Builder retryCount(int count) { retryCount = count; return this; }
		public Builder cacheEnabled(boolean enabled) { cacheEnabled = enabled; return this; }
		public Builder networkEnabled(boolean enabled) { networkEnabled = enabled; return this; }
		public Builder saveCache(boolean save) { saveCache = save; return this; }
		public WeatherRequestOptions build() { return new WeatherRequestOptions(this); }
	}
}
