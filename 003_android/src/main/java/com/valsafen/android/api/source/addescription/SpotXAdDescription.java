/*
 * Describes a SpotX ad request as a value object holding a channel id, an optional duration, an IP
 * address, a cachebuster flag and several key/value maps. Callers fill SpotXData or
 * SpotXDataQueryParameter maps through their nested builders, pass them to
 * SpotXAdDescription.Builder, and call build to get the description, whose fields never change
 * afterwards. Typed getters on the maps cast each stored Object back to the type that the matching
 * param overload put in. Query parameters can nest SpotXData: the builder stores each nested map's
 * raw data, and the getters wrap those maps in new SpotXData objects on the way out.
 */
package com.valsafen.android.api.source.addescription;

import androidx.annotation.Nullable;

import com.valsafen.android.api.source.AdIntegration;
import com.valsafen.android.internal.util.ReadOnlyHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Description for the SpotX ad integration.
 */
public class SpotXAdDescription extends AdDescription {

	private final String id;
	private final String maximumAdDuration;
	private final String ipAddress;
	private final boolean cacheBuster;
	private final SpotXData custom;
	private final SpotXData app;
	private final SpotXData device;
	private final SpotXData user;
	private final SpotXDataQueryParameter queryParameters;

	/**
	 * Only the builder and the copy constructor call this. It stores each argument as given,
	 * including null for any optional part, and tags the description with the SpotX integration.
	 */
	private SpotXAdDescription(String id, @Nullable String maximumAdDuration, @Nullable String ipAddress, boolean cacheBuster,
							   @Nullable SpotXData custom, @Nullable SpotXData app, @Nullable SpotXData device,
							   @Nullable SpotXData user, @Nullable SpotXDataQueryParameter queryParameters) {
		super(AdIntegration.SPOTX);
		this.id = id;
		this.maximumAdDuration = maximumAdDuration;
		this.ipAddress = ipAddress;
		this.cacheBuster = cacheBuster;
		this.custom = custom;
		this.app = app;
		this.device = device;
		this.user = user;
		this.queryParameters = queryParameters;
	}

	/**
	 * Copies field references, so both descriptions share the same SpotXData instances.
	 */
	private SpotXAdDescription(SpotXAdDescription spotXAdDescription) {
		this(spotXAdDescription.id, spotXAdDescription.maximumAdDuration, spotXAdDescription.ipAddress,
				spotXAdDescription.cacheBuster, spotXAdDescription.custom, spotXAdDescription.app, spotXAdDescription.device,
				spotXAdDescription.user, spotXAdDescription.queryParameters);
	}

	/**
	 * SpotX channel id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * The maximum duration of the ad breaks.
	 */
	public String getMaximumAdDuration() {
		return maximumAdDuration;
	}

	/**
	 * Remote user's IP address.
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Whether the cachebuster parameter is set.
	 */
	public boolean isCacheBuster() {
		return cacheBuster;
	}

	/**
	 * Custom key value pairs.
	 */
	public SpotXData getCustom() {
		return custom;
	}

	/**
	 * Application related custom information.
	 */
	public SpotXData getApp() {
		return app;
	}

	/**
	 * Device related custom information.
	 */
	public SpotXData getDevice() {
		return device;
	}

	/**
	 * User related custom information.
	 */
	public SpotXData getUser() {
		return user;
	}

	/**
	 * Query parameters sent to the SpotX ad server.
	 */
	public SpotXDataQueryParameter getQueryParameters() {
		return queryParameters;
	}

	/**
	 * Two descriptions are equal only when their runtime classes match and all nine fields match,
	 * with the nested maps compared through their own equals. hashCode hashes the same nine
	 * fields, so equal descriptions hash alike.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		SpotXAdDescription that = (SpotXAdDescription) o;
		return cacheBuster == that.cacheBuster &&
				Objects.equals(id, that.id) &&
				Objects.equals(maximumAdDuration, that.maximumAdDuration) &&
				Objects.equals(ipAddress, that.ipAddress) &&
				Objects.equals(custom, that.custom) &&
				Objects.equals(app, that.app) &&
				Objects.equals(device, that.device) &&
				Objects.equals(user, that.user) &&
				Objects.equals(queryParameters, that.queryParameters);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, maximumAdDuration, ipAddress, cacheBuster, custom, app, device, user, queryParameters);
	}

	/**
	 * Key/value map with typed read access, filled through put by the nested builders in this
	 * file.
	 */
	public static class SpotXData extends ReadOnlyHashMap {

		private SpotXData() {
		}

		private SpotXData(Map<String, Object> hashMap) {
			super(hashMap);
		}

		/**
		 * Copies the entries into a new HashMap, so a builder seeded from an existing SpotXData
		 * adds keys to its own map and not to the source's.
		 */
		private SpotXData(SpotXData spotXData) {
			super(new HashMap<>(spotXData.getData()));
		}

		public String getString(String key) throws NullPointerException, ClassCastException {
			return (String) get(key);
		}

		/**
		 * The stored value is unboxed from Double: param(key, 3) widens to 3.0 and reads back as
		 * 3.0. A missing key throws NullPointerException, and a String value throws
		 * ClassCastException.
		 */
		public double getDouble(String key) throws NullPointerException, ClassCastException {
			return (double) get(key);
		}

		/**
		 * Returns a read-only view of the stored list. A missing key makes unmodifiableList throw
		 * NullPointerException.
		 */
		public List<String> getStringList(String key) throws NullPointerException, ClassCastException {
			return Collections.unmodifiableList((List<String>) get(key));
		}

		public Geo getGeo(String key) throws NullPointerException, ClassCastException {
			return (Geo) get(key);
		}

		public static class Builder {
			private final SpotXData data;

			/**
			 * Starts from a copy of the given data, so later param calls do not change the
			 * SpotXData that was passed in.
			 */
			private Builder(SpotXData spotXData) {
				this.data = new SpotXData(spotXData);
			}

			private Builder() {
				this.data = new SpotXData();
			}

			public static Builder spotxData() {
				return new Builder();
			}

			public static Builder spotxData(SpotXData spotXData) {
				return new Builder(spotXData);
			}

			public Builder param(String key, String value) {
				data.put(key, value);
				return this;
			}

			public Builder param(String key, double value) {
				data.put(key, value);
				return this;
			}

			public Builder param(String key, List<String> value) {
				data.put(key, value);
				return this;
			}

			public Builder param(String key, Geo value) {
				data.put(key, value);
				return this;
			}

			/**
			 * Returns the builder's own instance rather than a copy, so the builder and the result
			 * share one map.
			 */
			public SpotXData build() {
				return data;
			}
		}

	}

	/**
	 * Adds double lists, Geo lists and nested maps on top of SpotXData. Nested SpotXData values
	 * are stored as their plain maps.
	 */
	public static class SpotXDataQueryParameter extends SpotXData {

		private SpotXDataQueryParameter() {
			super();
		}

		private SpotXDataQueryParameter(SpotXDataQueryParameter spotXData) {
			super(spotXData);
		}

		public List<Double> getDoubleList(String key) throws NullPointerException, ClassCastException {
			return Collections.unmodifiableList((List<Double>) get(key));
		}

		public List<Geo> getGeoList(String key) throws NullPointerException, ClassCastException {
			return Collections.unmodifiableList((List<Geo>) get(key));
		}

		/**
		 * The stored value is a plain map put there by param(String, SpotXData), and it is copied
		 * and wrapped in a new SpotXData. A missing key throws NullPointerException from the
		 * HashMap copy constructor.
		 */
		public SpotXData getSpotXData(String key) throws NullPointerException, ClassCastException {
			return new SpotXData(new HashMap<>((Map<String, Object>) get(key)));
		}

		/**
		 * Unlike getSpotXData, a missing key yields null instead of an exception. Each element map
		 * is copied into its own SpotXData, and the returned list is read-only.
		 */
		public List<SpotXData> getSpotXDataList(String key) throws NullPointerException, ClassCastException {
			List<Map<String, Object>> spotXHashList = (List<Map<String, Object>>) get(key);
			List<SpotXData> spotXDataList = null;
			if (spotXHashList != null) {
				spotXDataList = new ArrayList<>();
				for (Map<String, Object> spotxHashMap : spotXHashList) {
					spotXDataList.add(new SpotXData(new HashMap<>(spotxHashMap)));
				}
			}

			return spotXDataList != null ? Collections.unmodifiableList(spotXDataList) : null;
		}

		public static class Builder {
			private final SpotXDataQueryParameter data;

			private Builder() {
				this.data = new SpotXDataQueryParameter();
			}

			private Builder(SpotXDataQueryParameter spotXData) {
				this.data = new SpotXDataQueryParameter(spotXData);
			}

			public static Builder spotxDataQueryParameters() {
				return new Builder();
			}

			public static Builder spotxDataQueryParameters(SpotXDataQueryParameter spotXData) {
				return new Builder(spotXData);
			}

			public Builder param(String key, String value) {
				data.put(key, value);
				return this;
			}

			public Builder param(String key, double value) {
				data.put(key, value);
				return this;
			}

			public Builder paramDoubleList(String key, List<Double> value) {
				data.put(key, value);
				return this;
			}

			public Builder param(String key, List<String> value) {
				data.put(key, value);
				return this;
			}

			public Builder param(String key, Geo value) {
				data.put(key, value);
				return this;
			}

			public Builder paramGeoList(String key, List<Geo> value) {
				data.put(key, value);
				return this;
			}

			/**
			 * Stores getData() of the value rather than the SpotXData itself, which is why
			 * getSpotXData casts the entry to a Map. A null value stores null under the key.
			 */
			public Builder param(String key, SpotXData value) {
				data.put(key, value != null ? value.getData() : null);
				return this;
			}

			/**
			 * Null elements are dropped, so a list [a, null, b] is stored as two maps. A null list
			 * stores null under the key.
			 */
			public Builder paramSpotXDataList(String key, List<SpotXData> value) {
				List<Map<String, Object>> extractedList = null;
				if (value != null) {
					extractedList = new ArrayList<>();
					for (SpotXData spotXData : value) {
						if (spotXData != null) {
							extractedList.add(spotXData.getData());
						}
					}
				}
				data.put(key, extractedList);
				return this;
			}

			public SpotXDataQueryParameter build() {
				return data;
			}
		}

	}

	/**
	 * Latitude/longitude pair used as a value in SpotXData maps. Both numbers are kept as given,
	 * with no range check.
	 */
	public static class Geo {


		private final double lat;
		private final double lon;

		public Geo(double lat, double lon) {
			this.lat = lat;
			this.lon = lon;
		}

		public double getLat() {
			return lat;
		}

		public double getLon() {
			return lon;
		}
	}

	public static class Builder {

		private String id;
		private String maximumAdDuration;
		private String ipAddress;
		private boolean cacheBuster;
		private SpotXData custom;
		private SpotXData app;
		private SpotXData device;
		private SpotXData user;
		private SpotXDataQueryParameter queryParameters;

		private Builder() {
		}

		/**
		 * Seeds every field from an existing description. The maps are shared by reference, so
		 * build yields a description that points to the same SpotXData objects unless they are
		 * replaced.
		 */
		private Builder(SpotXAdDescription spotXAdDescription) {
			this.id = spotXAdDescription.id;
			this.maximumAdDuration = spotXAdDescription.maximumAdDuration;
			this.ipAddress = spotXAdDescription.ipAddress;
			this.cacheBuster = spotXAdDescription.cacheBuster;
			this.custom = spotXAdDescription.custom;
			this.app = spotXAdDescription.app;
			this.device = spotXAdDescription.device;
			this.user = spotXAdDescription.user;
			this.queryParameters = spotXAdDescription.queryParameters;
		}

		public static Builder spotxAdDescription() {
			return new Builder();
		}

		public static Builder spotxAdDescription(SpotXAdDescription spotXAdDescription) {
			return new Builder(spotXAdDescription);
		}

		/**
		 * Shortcut for a new builder with the channel id already set.
		 */
		public static Builder spotxAdDescription(String id) {
			return spotxAdDescription().id(id);
		}

		public Builder id(String id) {
			this.id = id;
			return this;
		}

		public Builder maximumAdDuration(String maximumAdDuration) {
			this.maximumAdDuration = maximumAdDuration;
			return this;
		}

		public Builder ipAddress(String ipAddress) {
			this.ipAddress = ipAddress;
			return this;
		}

		public Builder cacheBuster(boolean cacheBuster) {
			this.cacheBuster = cacheBuster;
			return this;
		}

		@Deprecated
		public Builder custom(SpotXData custom) {
			this.custom = custom;
			return this;
		}

		@Deprecated
		public Builder app(SpotXData app) {
			this.app = app;
			return this;
		}

		@Deprecated
		public Builder device(SpotXData device) {
			this.device = device;
			return this;
		}

		@Deprecated
		public Builder user(SpotXData user) {
			this.user = user;
			return this;
		}

		public Builder queryParameters(SpotXDataQueryParameter queryParameters) {
			this.queryParameters = queryParameters;
			return this;
		}

		/**
		 * No field is checked, so an unset id or map reaches the description as null, and
		 * cacheBuster defaults to false.
		 */
		public SpotXAdDescription build() {
			return new SpotXAdDescription(id, maximumAdDuration, ipAddress, cacheBuster, custom, app, device, user, queryParameters);
		}

	}

}
