package com.brironix.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for every server the app names (weather, content, app-service, city search,
 * AccuWeather, geolocation): one JDK HTTP server that answers from the request's own values
 * (city, lat/lon, date, paging) and the small data files beside this class. The app sends its
 * requests here when the system property {@code weather.server} holds the base URL.
 */
public final class WeatherServer {
	public static final String PROPERTY = "weather.server";
	static final String DIR = "stubs/com/brironix/stubserver/";
	private static final Gson GSON = new Gson();
	private static final String[] CONDITIONS = {"Clear", "Clouds", "Rain", "Thunderstorm", "Snow", "Mist"};
	private static final int[] CONDITION_IDS = {800, 803, 501, 211, 601, 701};
	private static final int[] ACCU_ICONS = {1, 7, 12, 15, 22, 11};
	private static List<String[]> cities;
	private static String base;

	/** Starts the server once on a free port and returns its base URL. */
	public static synchronized String start() throws IOException {
		if (base == null) {
			cities = new ArrayList<>();
			for (String line : Files.readAllLines(Paths.get(DIR + "cities.csv"), StandardCharsets.UTF_8))
				if (!line.startsWith("#")) cities.add(line.split(","));
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", WeatherServer::handle);
			server.start();
			base = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		return base;
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start());
	}

	private static void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		if ("POST".equals(ex.getRequestMethod())) q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
		Object body;
		try {
			body = answer(path, q);
		} catch (RuntimeException e) {
			body = null;
		}
		int code = body == null ? 404 : 200;
		if (body == null) body = map("cod", "404", "message", "not found: " + path);
		byte[] bytes = (body instanceof String ? (String) body : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", body instanceof String ? "text/xml; charset=utf-8" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The reply for one path, or null for "not found". */
	private static Object answer(String path, Map<String, String> q) throws IOException {
		String[] city = place(q);
		if (path.startsWith("/data/2.5/") || path.startsWith("/widget/adc/")) {
			if (city == null) return null;
			switch (path) {
				case "/data/2.5/weather": return current(city, System.currentTimeMillis());
				case "/data/2.5/forecast": return hourly(city, num(q, "cnt", 8));
				case "/data/2.5/forecast/daily": return daily(city, num(q, "cnt", 7));
				case "/data/2.5/find": return map("count", 1, "list", list(current(city, System.currentTimeMillis())));
				case "/widget/adc/weather-data.asp": return dataSet(city);
			}
		}
		switch (path) {
			case "/goweatherex/city/search": return search(q.get("k"));
			case "/open/weather/timezoneId": return city == null ? null : map("code", 0, "data", map("timezoneId", city[5]));
			case "/open/versionCheck": return map("code", 0, "data", GSON.fromJson(read("version.json"), Map.class));
			case "/weather/alert": return alerts(city);
			case "/weather/earthquake": return map("code", 0, "data", GSON.fromJson(read("earthquakes.json"), List.class));
			case "/locations/v1/cities/geoposition/search.json": return city == null ? null : accuLocation(city);
			case "/geolocation/wifi": case "/geolocation/cell":
				String[] c = cities.get(Math.abs(q.toString().hashCode()) % cities.size());
				return map("result", 200, "data", map("lat", Double.valueOf(c[3]), "lon", Double.valueOf(c[4]), "range", 500));
		}
		return InfoAnswers.answer(path, q);
	}

	/** The city a request names (q / location "City[,CC]"), else the nearest known to lat/lon (q "lat,lon" too). */
	private static String[] place(Map<String, String> q) {
		String name = q.containsKey("location") ? q.get("location") : q.get("q");
		if (name == null && q.containsKey("city")) name = q.get("city");
		if (name != null && !name.matches("-?[0-9.]+,-?[0-9.]+")) {
			for (String[] c : cities)
				if (c[0].equalsIgnoreCase(name.split(",")[0].trim())) return c;
			return null;
		}
		double lat, lon;
		if (name != null) {
			lat = Double.parseDouble(name.split(",")[0]);
			lon = Double.parseDouble(name.split(",")[1]);
		} else if (q.containsKey("lat")) {
			lat = Double.parseDouble(q.get("lat"));
			lon = Double.parseDouble(q.containsKey("lon") ? q.get("lon") : q.get("lng"));
		} else return null;
		String[] best = null;
		double bestD = Double.MAX_VALUE;
		for (String[] c : cities) {
			double d = Math.pow(lat - Double.parseDouble(c[3]), 2) + Math.pow(lon - Double.parseDouble(c[4]), 2);
			if (d < bestD) { bestD = d; best = c; }
		}
		return best;
	}

	/** Weather of a city at a time: the condition follows city and day, the temperature latitude and hour. */
	private static int condition(String[] c, long t) {
		return Math.abs((c[0] + t / 86400000L).hashCode()) % CONDITIONS.length;
	}

	private static double temp(String[] c, long t) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(c[5]));
		cal.setTimeInMillis(t);
		double lat = Math.abs(Double.parseDouble(c[3]));
		return Math.round((30 - lat * 0.4 + 5 * Math.sin((cal.get(Calendar.HOUR_OF_DAY) - 9) * Math.PI / 12)) * 10) / 10.0;
	}

	private static long dayStart(String[] c, long t, int hour) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(c[5]));
		cal.setTimeInMillis(t);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	private static Map<String, Object> weather(String[] c, long t) {
		int k = condition(c, t);
		boolean day = isDay(c, t);
		return map("id", CONDITION_IDS[k], "main", CONDITIONS[k], "description", CONDITIONS[k].toLowerCase(Locale.US),
				"icon", String.format(Locale.US, "%02d", new int[]{1, 4, 10, 11, 13, 50}[k]) + (day ? "d" : "n"));
	}

	private static boolean isDay(String[] c, long t) {
		return t >= dayStart(c, t, 6) && t < dayStart(c, t, 18);
	}

	private static Map<String, Object> coord(String[] c) {
		return map("lat", Double.valueOf(c[3]), "lon", Double.valueOf(c[4]));
	}

	private static Map<String, Object> current(String[] c, long t) {
		double temp = temp(c, t);
		return map("coord", coord(c), "weather", list(weather(c, t)),
				"main", map("temp", temp, "feels_like", temp - 1, "temp_min", temp - 3, "temp_max", temp + 3,
						"pressure", 1013, "humidity", 40 + condition(c, t) * 10),
				"wind", map("speed", 2 + condition(c, t), "deg", (c[0].length() * 37) % 360),
				"dt", t / 1000, "timezone", TimeZone.getTimeZone(c[5]).getOffset(t) / 1000, "zone", c[5],
				"sys", map("country", c[1], "sunrise", dayStart(c, t, 6) / 1000, "sunset", dayStart(c, t, 18) / 1000),
				"name", c[0], "cod", 200);
	}

	private static Map<String, Object> cityInfo(String[] c) {
		return map("name", c[0], "country", c[1], "coord", coord(c), "zone", c[5]);
	}

	private static Map<String, Object> hourly(String[] c, int cnt) {
		List<Object> items = new ArrayList<>();
		long t0 = System.currentTimeMillis() / 3600000L * 3600000L;
		for (int i = 1; i <= cnt; i++) items.add(current(c, t0 + i * 3 * 3600000L));
		return map("cod", "200", "cnt", cnt, "list", items, "city", cityInfo(c));
	}

	private static Map<String, Object> daily(String[] c, int cnt) {
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < cnt; i++) {
			long noon = dayStart(c, System.currentTimeMillis() + i * 86400000L, 12);
			double t = temp(c, noon);
			items.add(map("dt", noon / 1000, "sunrise", dayStart(c, noon, 6) / 1000, "sunset", dayStart(c, noon, 18) / 1000,
					"temp", map("day", t, "min", t - 6, "max", t + 1, "night", t - 5, "eve", t - 2, "morn", t - 4),
					"pressure", 1013, "humidity", 40 + condition(c, noon) * 10, "weather", list(weather(c, noon)),
					"speed", 2 + condition(c, noon), "deg", (c[0].length() * 37) % 360, "pop", condition(c, noon) * 15));
		}
		return map("cod", "200", "cnt", cnt, "list", items, "city", cityInfo(c));
	}

	/** City search: every known city whose name holds the keyword. */
	private static Object search(String k) {
		List<Object> found = new ArrayList<>();
		for (String[] c : cities)
			if (k != null && c[0].toLowerCase(Locale.US).contains(k.toLowerCase(Locale.US)))
				found.add(map("cityId", c[0].hashCode() & 0x7fffffff, "cityName", c[0], "countryCode", c[1], "stateName", c[2],
						"latitude", Double.valueOf(c[3]), "longitude", Double.valueOf(c[4]), "timeZone", c[5]));
		return map("code", 0, "result", found);
	}

	/** A storm or snow today in the named city gives one alert. */
	private static Object alerts(String[] c) {
		List<Object> list = new ArrayList<>();
		long now = System.currentTimeMillis();
		int k = c == null ? 0 : condition(c, now);
		if (k == 3 || k == 4)
			list.add(map("id", c[0] + "-" + now / 86400000L, "title", CONDITIONS[k] + " warning for " + c[0],
					"description", CONDITIONS[k] + " expected in " + c[0] + ", " + c[2] + " today.", "level", k - 1,
					"startTime", dayStart(c, now, 0) / 1000, "endTime", dayStart(c, now, 23) / 1000));
		return list;
	}

	private static Object accuLocation(String[] c) {
		return map("Version", 1, "Key", String.valueOf(c[0].hashCode() & 0x7fffffff), "Type", "City", "Rank", 10,
				"LocalizedName", c[0], "EnglishName", c[0], "Country", map("ID", c[1], "EnglishName", c[1]),
				"AdministrativeArea", map("EnglishName", c[2]), "TimeZone", map("Name", c[5]),
				"GeoPosition", map("Latitude", Double.valueOf(c[3]), "Longitude", Double.valueOf(c[4])));
	}

	/** The AccuWeather-style XML data set (adc_database) of a city. */
	private static String dataSet(String[] c) {
		long now = System.currentTimeMillis();
		TimeZone tz = TimeZone.getTimeZone(c[5]);
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><adc_database>");
		x.append("<local><city>").append(c[0]).append("</city><adminArea>").append(c[2]).append("</adminArea><country>")
				.append(c[1]).append("</country><lat>").append(c[3]).append("</lat><lon>").append(c[4])
				.append("</lon><timeZone>").append(c[5]).append("</timeZone></local>");
		int k = condition(c, now);
		x.append("<currentconditions daytime=\"").append(isDay(c, now)).append("\"><temperature>").append(temp(c, now))
				.append("</temperature><realfeel>").append(temp(c, now) - 1).append("</realfeel><humidity>").append(40 + k * 10)
				.append("%</humidity><weathertext>").append(CONDITIONS[k]).append("</weathertext><weathericon>").append(ACCU_ICONS[k])
				.append("</weathericon><windspeed>").append(2 + k).append("</windspeed><winddirection>SW</winddirection>")
				.append("<pressure>1013</pressure><uvindex index=\"").append(5 - k / 2).append("\">Moderate</uvindex></currentconditions>");
		x.append("<planets><moon rise=\"").append(format("MM/dd/yyyy hh:mm:ss a", dayStart(c, now, 19), tz)).append("\" set=\"")
				.append(format("MM/dd/yyyy hh:mm:ss a", dayStart(c, now + 86400000L, 7), tz)).append("\"/></planets>");
		x.append("<moon>");
		for (int i = 0; i < 7; i++)
			x.append("<phase date=\"").append(format("MM/dd/yyyy", now + i * 86400000L, tz)).append("\" text=\"")
					.append(new String[]{"New", "Waxing Crescent", "First", "Waxing Gibbous", "Full", "Waning Gibbous", "Last"}[(int) ((now / 86400000L + i) / 4 % 7)])
					.append("\"/>");
		x.append("</moon><forecast>");
		long h0 = now / 3600000L * 3600000L;
		for (int i = 1; i <= 12; i++) {
			long t = h0 + i * 3600000L;
			int hk = condition(c, t);
			x.append("<hourly time=\"").append(format("hh a", t, tz)).append("\"><weathericon>").append(ACCU_ICONS[hk])
					.append("</weathericon><temperature>").append(temp(c, t)).append("</temperature><realfeel>").append(temp(c, t) - 1)
					.append("</realfeel><windspeed>").append(2 + hk).append("</windspeed><precip>").append(hk * 15)
					.append("</precip><txtshort>").append(CONDITIONS[hk]).append("</txtshort></hourly>");
		}
		for (int i = 0; i < 7; i++) {
			long noon = dayStart(c, now + i * 86400000L, 12);
			int dk = condition(c, noon);
			double t = temp(c, noon);
			x.append("<day number=\"").append(i + 1).append("\"><obsdate>").append(format("MM/dd/yyyy", noon, tz))
					.append("</obsdate><sunrise>").append(format("MM/dd/yyyy hh:mm a", dayStart(c, noon, 6), tz))
					.append("</sunrise><sunset>").append(format("MM/dd/yyyy hh:mm a", dayStart(c, noon, 18), tz)).append("</sunset>");
			for (String part : new String[]{"daytime", "nighttime"})
				x.append("<").append(part).append("><txtlong>").append(CONDITIONS[dk]).append(" in ").append(c[0])
						.append("</txtlong><weathericon>").append(ACCU_ICONS[dk] + (part.equals("daytime") ? 0 : 26))
						.append("</weathericon><hightemperature>").append(t + 1).append("</hightemperature><lowtemperature>")
						.append(t - 6).append("</lowtemperature><realfeelhigh>").append(t).append("</realfeelhigh><realfeellow>")
						.append(t - 7).append("</realfeellow><windspeed>").append(2 + dk).append("</windspeed><winddirection>SW")
						.append("</winddirection><windgust>").append(5 + dk).append("</windgust><precipamount>").append(dk * 0.5)
						.append("</precipamount><maxuv>").append(5 - dk / 2).append("</maxuv></").append(part).append(">");
			x.append("</day>");
		}
		return x.append("</forecast></adc_database>").toString();
	}

	private static String format(String pattern, long t, TimeZone tz) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
		f.setTimeZone(tz);
		return f.format(t);
	}

	private static String read(String file) throws IOException {
		return new String(Files.readAllBytes(Paths.get(DIR + file)), StandardCharsets.UTF_8);
	}

	private static int num(Map<String, String> q, String key, int def) {
		return q.containsKey(key) ? Integer.parseInt(q.get(key)) : def;
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		return q;
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static List<Object> list(Object... items) {
		List<Object> l = new ArrayList<>();
		for (Object o : items) l.add(o);
		return l;
	}
}
