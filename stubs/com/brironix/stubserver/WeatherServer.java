/*
 * Serves made-up weather, city, store and alert replies over local HTTP, built from request
 * parameters, the cities.csv rows and JSON files under DIR. start must run first: it loads cities
 * (skipping lines starting with #) and binds a JDK HttpServer to a free loopback port, routing all
 * paths to handle. handle merges query and POST-body parameters, collapses repeated slashes and
 * sends image paths to image. Other paths go to answer, then InfoAnswers.answer; a null or thrown
 * result becomes a 404 JSON body, Strings go out as XML and all else as Gson JSON. Values hash
 * city name and day, so replies within one day agree.
 */
package com.brironix.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
	private static final int[] ACCU_ICONS = {1, 7, 12, 15, 22, 11};
	private static List<String[]> cities;
	/** The widget install statistics received (the "body" of each report). */
	public static final List<String> STATISTICS = new ArrayList<>();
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
		// From the raw request line: a path starting "//" (the channel client's URLs) is no authority here.
		String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
		if (path.matches(".*\\.(png|jpg|gif)")) {
			image(ex, path);
			return;
		}
		Object body;
		try {
			body = answer(path, q);
		} catch (RuntimeException e) {
			body = null;
		}
		int code = body == null ? 404 : 200;
		if (body == null) body = map("cod", "404", "message", "not found: " + path);
		// Pictures that answers name on the app's hosts are named on this server, as the client reached it.
		byte[] bytes = (body instanceof String ? (String) body : GSON.toJson(body))
				.replaceAll("http://[a-z-]+\\.example(/[^\"]*\\.(png|jpg|gif)\")", "http://" + ex.getRequestHeaders().getFirst("Host") + "$1").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", body instanceof String ? "text/xml; charset=utf-8" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** A picture (wallpaper thumbnail 180x320, else 720x1280) in a colour of its name, as PNG with its Content-Length. */
	private static void image(HttpExchange ex, String path) throws IOException {
		boolean thumb = path.startsWith("/screen/img/thumb/");
		BufferedImage img = new BufferedImage(thumb ? 180 : 720, thumb ? 320 : 1280, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(path.substring(path.lastIndexOf('/')).hashCode() & 0xFFFFFF));
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.size());
		try (OutputStream out = ex.getResponseBody()) {
			png.writeTo(out);
		}
	}

	/** The reply for one path, or null for "not found". */
	private static Object answer(String path, Map<String, String> q) throws IOException {
		String[] city = place(q);
		switch (path) {
			case "/widget/adc/weather-data.asp": return city == null ? null : dataSet(city);
			case "/goweatherex/city/search": return search(q.get("k"));
			case "/open/weather/timezoneId": return city == null ? null : map("code", 0, "data", map("timezoneId", city[5]));
			case "/open/versionCheck": return map("code", 0, "data", GSON.fromJson(read("version.json"), Map.class));
			case "/weather/alert": return alerts(city);
			case "/weather/sakuraPark": return sakura(q.get("state"));
			case "/weather/typhoon": return typhoon();
			case "/weather/tsunami": return tsunami();
			case "/weather/earthquake": return map("code", 0, "data", GSON.fromJson(read("earthquakes.json"), List.class));
			case "/screen/category": return GSON.fromJson(read("wallpapers.json"), Map.class);
			case "/screen/lists": return wallpapers(q);
			case "/weather/widget/category": return GSON.fromJson(read("widgets.json"), Map.class).get("categories");
			case "/weather/widgets": return widgets(q, null);
			case "/weather/widget/downloaded": return widgets(q, Arrays.asList(q.get("packages").split(",")));
			case "/weather/widget/statistic":
				STATISTICS.add(q.get("body"));
				return "ok";
			case "/locations/v1/cities/geoposition/search.json": return city == null ? null : accuLocation(city);
			case "/geolocation/wifi": case "/geolocation/cell":
				if (q.get("bssid") == null && q.get("cellid") == null) return null;
				String[] c = cities.get(Math.abs(q.toString().hashCode()) % cities.size());
				return map("code", 0, "data", map("lat", Double.valueOf(c[3]), "lon", Double.valueOf(c[4])));
		}
		if (path.startsWith("/airquality/v1/observations/")) return aqi(path.substring(28).replace(".json", ""));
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

	private static boolean isDay(String[] c, long t) {
		return t >= dayStart(c, t, 6) && t < dayStart(c, t, 18);
	}

	/** City search: every known city whose name holds the keyword. */
	private static Object search(String k) {
		List<Object> found = new ArrayList<>();
		for (String[] c : cities)
			if (k != null && c[0].toLowerCase(Locale.US).contains(k.toLowerCase(Locale.US)))
				found.add(map("city", c[0], "adminArea", c[2], "country", c[1], "lat", Double.valueOf(c[3]), "lon", Double.valueOf(c[4]), "timeZone", c[5]));
		return map("cities", found);
	}

	/** A page of a category's wallpapers: 30 a category, ids after mixid, limit a page. */
	/** The widget store's widgets: a page of those on offer, or (installed given) the built-in and installed ones. */
	@SuppressWarnings("unchecked")
	private static Object widgets(Map<String, String> q, List<String> installed) throws IOException {
		List<Map<String, Object>> all = (List<Map<String, Object>>) GSON.fromJson(read("widgets.json"), Map.class).get("widgets");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> w : all) {
			boolean builtIn = ((Number) w.get("widgetState")).intValue() == 2;
			if (installed == null && !builtIn) list.add(w);
			else if (installed != null && installed.contains(w.get("package"))) {
				if (!builtIn) w.put("widgetState", 3);
				list.add(w);
			}
		}
		if (installed == null) {
			int skip = Integer.parseInt(q.get("skip"));
			list = list.subList(Math.min(skip, list.size()), Math.min(skip + Integer.parseInt(q.get("limit")), list.size()));
		}
		return map("data", list);
	}

	private static Object wallpapers(Map<String, String> q) {
		int cate = Integer.parseInt(q.get("category_id")), limit = Integer.parseInt(q.get("limit"));
		long from = Long.parseLong(q.get("mixid"));
		List<Object> list = new ArrayList<>();
		for (long id = from + 1; id <= Math.min(30, from + limit); id++)
			list.add(map("thumb_url", "http://content-service.example/screen/img/thumb/" + cate + "-" + id + ".png",
					"url", "http://content-service.example/screen/img/" + cate + "-" + id + ".png"));
		return map("list", list, "meta", map("mixid", Math.min(30, from + limit)));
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

	/** The cherry-blossom parks of a Japanese state (its cities): bloom from late March, later further north. */
	private static Object sakura(String state) {
		List<Object> parks = new ArrayList<>();
		for (String[] c : cities)
			if (c[1].equals("JP") && c[2].equalsIgnoreCase(state)) {
				Calendar bloom = Calendar.getInstance(TimeZone.getTimeZone(c[5]));
				bloom.set(bloom.get(Calendar.YEAR), Calendar.MARCH, 25 + (int) ((Double.parseDouble(c[3]) - 35) * 4));
				parks.add(map("date", format("yyyy-MM-dd", bloom.getTimeInMillis(), bloom.getTimeZone())));
			}
		return map("data", parks);
	}

	/** A thunderstorm today in a Japanese city brings a typhoon warning for it (the first such city); else no area. */
	private static Object typhoon() {
		for (String[] c : cities)
			if (c[1].equals("JP") && condition(c, System.currentTimeMillis()) == 3)
				return map("area", map("name", c[0], "test", "Typhoon warning for " + c[0] + ", " + c[2]));
		return map();
	}

	/** The Japanese cities within 3 degrees of a magnitude 4.5+ earthquake (earthquakes.json), each with its tsunami level. */
	@SuppressWarnings("unchecked")
	private static Object tsunami() throws IOException {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> e : (List<Map<String, Object>>) GSON.fromJson(read("earthquakes.json"), List.class))
			for (String[] c : cities) {
				double m = (Double) e.get("magnitude"), d = Math.hypot(Double.parseDouble(c[3]) - (Double) e.get("latitude"), Double.parseDouble(c[4]) - (Double) e.get("longitude"));
				if (c[1].equals("JP") && m >= 4.5 && d < 3)
					list.add(map("code", String.valueOf(c[0].hashCode() & 0x7fffffff), "name", c[0],
							"level", (m >= 6.5 ? "Tsunami warning: " : "Slight sea-level change: ") + e.get("center_name")));
			}
		return map("cities", list);
	}

	/** The air quality at an AccuWeather location key (accuLocation's): the index follows the city and the day. */
	private static Object aqi(String key) {
		for (String[] c : cities)
			if (key.equals(String.valueOf(c[0].hashCode() & 0x7fffffff))) {
				int index = Math.abs((c[0] + System.currentTimeMillis() / 86400000L).hashCode()) % 250;
				return map("Index", index, "Category", new String[]{"Very Good", "Good", "Fair", "Poor", "Very Poor"}[index / 50]);
			}
		return null;
	}

	private static Object accuLocation(String[] c) {
		return map("Version", 1, "Key", String.valueOf(c[0].hashCode() & 0x7fffffff), "Type", "City", "Rank", 10,
				"LocalizedName", c[0], "EnglishName", c[0], "Country", map("ID", c[1], "EnglishName", c[1]),
				"AdministrativeArea", map("EnglishName", c[2]), "TimeZone", map("Name", c[5]),
				"GeoPosition", map("Latitude", Double.valueOf(c[3]), "Longitude", Double.valueOf(c[4])));
	}

	/** The AccuWeather-style XML data set (adc_database) of a city: now, 12 hours, 7 days. */
	private static String dataSet(String[] c) {
		long now = System.currentTimeMillis();
		TimeZone tz = TimeZone.getTimeZone(c[5]);
		int k = condition(c, now);
		StringBuilder hours = new StringBuilder(), days = new StringBuilder(), phases = new StringBuilder();
		for (int i = 1; i <= 12; i++) {
			long t = now / 3600000L * 3600000L + i * 3600000L;
			int hk = condition(c, t);
			hours.append(el("hour", el("time", format("hh a", t, tz)), el("weatherIcon", ACCU_ICONS[hk]), el("temperature", temp(c, t)),
					el("realfeel", temp(c, t) - 1), el("windSpeed", 2 + hk), el("precip", hk * 15 / 100.0), el("desc", CONDITIONS[hk])));
		}
		for (int i = 0; i < 7; i++) {
			long noon = dayStart(c, now + i * 86400000L, 12);
			int dk = condition(c, noon);
			double t = temp(c, noon);
			StringBuilder parts = new StringBuilder();
			for (String part : new String[]{"daytime", "nighttime"})
				parts.append(el(part, el("descLong", CONDITIONS[dk] + " in " + c[0]), el("weatherIcon", ACCU_ICONS[dk] + (part.equals("daytime") ? 0 : 26)),
						el("maxTemp", t + 1), el("minTemp", t - 6), el("maxFeelTemp", t), el("minFeelTemp", t - 7), el("windDirection", "SW"),
						el("windSpeed", 2 + dk), el("windGust", 5 + dk), el("precipAmount", dk * 0.5), el("maxUv", 5 - dk / 2)));
			days.append(el("day", el("time", format("MM/dd/yyyy", noon, tz)), el("sunrise", format("MM/dd/yyyy hh:mm a", dayStart(c, noon, 6), tz)),
					el("sunset", format("MM/dd/yyyy hh:mm a", dayStart(c, noon, 18), tz)), parts));
			phases.append(el("phase", el("text", new String[]{"New", "Waxing Crescent", "First", "Waxing Gibbous", "Full", "Waning Gibbous", "Last"}[(int) ((noon / 86400000L) / 4 % 7)])));
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + el("adc_database",
				el("local", el("city", c[0]), el("adminArea", c[2]), el("country", c[1]), el("lat", c[3]), el("lon", c[4]), el("timeZone", c[5])),
				el("currentconditions", el("weatherIcon", ACCU_ICONS[k]), el("daylight", isDay(c, now)), el("temperature", temp(c, now)),
						el("realfeel", temp(c, now) - 1), el("humidity", (40 + k * 10) + "%"), el("pressure", 101.3), el("uvIndex", 5 - k / 2),
						el("uvDesc", "Moderate"), el("windDirection", "SW"), el("windSpeed", 2 + k), el("weatherText", CONDITIONS[k])),
				el("planets", el("moon", el("rise", format("MM/dd/yyyy hh:mm:ss a", dayStart(c, now, 19), tz)),
						el("set", format("MM/dd/yyyy hh:mm:ss a", dayStart(c, now + 86400000L, 7), tz)))),
				el("moon", phases), el("forecast", el("hourly", hours), el("daily", days)));
	}

	private static String el(String name, Object... content) {
		StringBuilder x = new StringBuilder("<").append(name).append(">");
		for (Object o : content) x.append(o);
		return x.append("</").append(name).append(">").toString();
	}

	private static String format(String pattern, long t, TimeZone tz) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
		f.setTimeZone(tz);
		return f.format(t);
	}

	private static String read(String file) throws IOException {
		return new String(Files.readAllBytes(Paths.get(DIR + file)), StandardCharsets.UTF_8);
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
}
