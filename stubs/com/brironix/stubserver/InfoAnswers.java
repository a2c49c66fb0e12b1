package com.brironix.stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's info-screen endpoints (airports, ski parks, GoRun, lottery, pollen, health,
 * videos, the news feed, zodiac signs and horoscopes): answers follow the request's
 * code/state/lat/lon/user/language/sign and the small data files.
 */
final class InfoAnswers {
	private static final String[] WIND_DIRS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
	private static final String[] CONDS = {"Sunny", "Cloudy", "Rain", "Snow", "Windy"};
	private static final String[] LUCK = {"a quiet day for plans", "good news comes early", "a walk outside clears the mind",
			"an old friend gets in touch", "patience pays off by evening"};
	private static final String[] LEVELS = {"Low", "Moderate", "High", "Very High"};
	private static final Map<String, Integer> draws = new HashMap<>();

	/** The reply for one path, or null when the path is not an info endpoint. */
	static Object answer(String path, Map<String, String> q) throws IOException {
		switch (path) {
			case "/weather/airports": return places("airports.csv", q.get("state"));
			case "/weather/airportInfo": return airportInfo(row("airports.csv", q.get("code")));
			case "/weather/skiV2": return places("skiparks.csv", q.get("state"));
			case "/weather/skiInfo": return skiInfo(row("skiparks.csv", q.get("code")));
			case "/weather/goRun": return goRun(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")));
			case "/weather/lottery/times": return list(map("remaining", 3 - drawsOf(q.get("universalId"))));
			case "/weather/lottery": return draw(q.get("universalId"));
			case "/weather/pollen": return pollen(q.get("city"));
			case "/weather/healthIndex": return healthRisks(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")));
			case "/weather/health": return health(q.get("state"), q.get("city"));
			case "/weather/video": return videos(q.get("country"), Integer.parseInt(q.get("limit")), Integer.parseInt(q.get("skip")));
			case "/usatodaycomworld-topstories&x=1": return news();
			case "/weather/zodiac": return map("code", 0, "data", zodiac(q.get("lang")));
			case "/weather/horoscope": return horoscope(Integer.parseInt(q.get("channel_id")));
		}
		return null;
	}

	private static List<String[]> rows(String file) throws IOException {
		return rows(file, ",");
	}

	private static List<String[]> rows(String file, String separator) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(WeatherServer.DIR + file), StandardCharsets.UTF_8))
			if (!line.startsWith("#")) rows.add(line.split(separator));
		return rows;
	}

	private static String[] row(String file, String code) throws IOException {
		for (String[] r : rows(file)) if (r[1].equals(code)) return r;
		return null;
	}

	/** The places of a state; all of them when the state has none (or none is given). */
	private static Object places(String file, String state) throws IOException {
		List<Object> all = new ArrayList<>(), inState = new ArrayList<>();
		for (String[] r : rows(file)) {
			Map<String, Object> p = map("name", r[0], "code", r[1], "state", r[2]);
			all.add(p);
			if (r[2].equalsIgnoreCase(state)) inState.add(p);
		}
		return inState.isEmpty() ? all : inState;
	}

	/** 36 hours in 3-hour periods; weather follows the airport code and the hour. */
	private static Object airportInfo(String[] a) {
		if (a == null) return null;
		List<Object> periods = new ArrayList<>();
		long t = System.currentTimeMillis() / 3600000L * 3600000L;
		for (int i = 0; i < 12; i++, t += 3 * 3600000L) {
			int h = Math.abs((a[1] + t).hashCode());
			periods.add(map("stdayforcurrent", time("EEE HH:mm", t), "imperial_feelsLike", 40 + h % 50,
					"w", h % 30, "delaycode", h % 4 != 0));
		}
		return map("stermairport", map("periods", periods));
	}

	private static Object skiInfo(String[] s) {
		if (s == null) return null;
		int runs = Integer.parseInt(s[3]), lifts = Integer.parseInt(s[4]);
		int day = (int) (System.currentTimeMillis() / 86400000L), h = Math.abs((s[1] + day).hashCode());
		int snow = 40 + h % 120;
		List<Object> hours = new ArrayList<>(), days = new ArrayList<>();
		long t = System.currentTimeMillis() / 3600000L * 3600000L;
		for (int i = 0; i < 12; i++, t += 3 * 3600000L)
			hours.add(map("stdayforcurrent", time("EEE HH:mm", t), "pp", (h + i * 7) % 100, "it", 10 + (h + i) % 25,
					"w", (h + i) % 30, "wd", WIND_DIRS[(h + i) % 8]));
		for (int i = 0; i < 7; i++)
			days.add(map("stdayforcurrent", time("EEE", (day + i) * 86400000L), "pp", (h + i * 13) % 100, "it", 15 + (h + i) % 20,
					"w", (h + i * 3) % 30, "wd", WIND_DIRS[(h + i * 5) % 8]));
		return map("daily", map("runs_open_blue", runs * (50 + h % 50) / 100, "runs_open_gray", runs,
				"lifts_open_blue", lifts * (50 + h % 50) / 100, "lifts_open_gray", lifts, "snowDepth", snow, "snowPercent", snow / 200f),
				"sterm", map("periods", hours), "sevendays", map("periods", days));
	}

	/** Two days of hourly run index (1-10) for the place; the best hours follow lat/lon and the hour. */
	private static Object goRun(double lat, double lon) {
		List<Object> out = new ArrayList<>();
		long t = System.currentTimeMillis() / 3600000L * 3600L;
		for (int d = 0; d < 2; d++) {
			List<Object> hours = new ArrayList<>();
			for (int i = 0; i < 24; i++, t += 3600) {
				int h = Math.abs((String.format(Locale.US, "%.2f%.2f", lat, lon) + t).hashCode());
				hours.add(map("timestamp", t, "rwi", 1 + h % 10, "cond", CONDS[h % CONDS.length],
						"temp", (int) (80 - Math.abs(lat)) + h % 10, "precip", h % 60));
			}
			out.add(map("dayName", time("EEEE", t * 1000L - 3600000L), "list", hours));
		}
		return out;
	}

	private static int drawsOf(String user) {
		Integer n = draws.get(user);
		return n == null ? 0 : n;
	}

	/** One draw per call, three a user; the prize follows the user and the draw number. */
	private static synchronized Object draw(String user) {
		int n = drawsOf(user);
		if (user == null || n >= 3) return null;
		draws.put(user, n + 1);
		return map("remaining", 2 - n, "prize", Math.abs((user + n).hashCode()) % 8);
	}

	/** Seven days of pollen levels (the tenki.jp level icons) for the city. */
	private static Object pollen(String city) {
		List<Object> days = new ArrayList<>();
		long day = System.currentTimeMillis() / 86400000L;
		for (int i = 0; i < 7; i++) {
			int level = 1 + Math.abs((city + (day + i)).hashCode()) % 4;
			days.add(map("date", time("M/d", (day + i) * 86400000L), "data", String.valueOf(level),
					"img", "https://static.tenki.jp/images/icon/pollen/2017/icon-small-" + level + ".png"));
		}
		return days;
	}

	/** Three days of migraine, arthritis and wind-chill risks; they follow lat/lon (to 0.1 degree) and the day. */
	private static Object healthRisks(double lat, double lon) {
		List<Object> days = new ArrayList<>();
		long day = System.currentTimeMillis() / 86400000L;
		for (int i = 0; i < 3; i++) {
			int h = Math.abs((String.format(Locale.US, "%.1f,%.1f", lat, lon) + (day + i)).hashCode());
			days.add(map("data_time", time("yyyy-MM-dd", (day + i) * 86400000L), "migraine", LEVELS[h % 4],
					"arthritis", LEVELS[h / 4 % 4], "wind_chill", LEVELS[h / 16 % 4]));
		}
		return days;
	}

	/** The health data of a city: three days of its allergy tracker (pollen levels follow the city and the day). */
	private static Object health(String state, String city) {
		List<Object> days = new ArrayList<>();
		long day = System.currentTimeMillis() / 86400000L;
		for (int i = 0; i < 3; i++) {
			int h = Math.abs((state + city + (day + i)).hashCode());
			days.add(map("timestamp", (day + i) * 86400L, "week", time("EEEE", (day + i) * 86400000L),
					"pollen", map("tree", LEVELS[h % 4], "grass", LEVELS[h / 4 % 4], "weed", LEVELS[h / 16 % 4])));
		}
		return list(map("cold_flu", map(), "allergy_tracker", days));
	}

	/** A page of the country's weather videos, newest first. */
	private static Object videos(String country, int limit, int skip) {
		List<Object> out = new ArrayList<>();
		long now = System.currentTimeMillis() / 1000L;
		for (int i = skip; i < skip + limit; i++)
			out.add(map("thumb_image", "http://imgcdn.example/video/" + country + "/" + i + ".jpg", "duration", (1 + i % 4) + ":" + (10 + i * 7 % 50),
					"title", country + " weather outlook #" + (i + 1), "publishing_time", now - i * 3600L));
		return out;
	}

	/** The news feed (RSS) of the stories in news.txt, an hour apart. */
	private static String news() throws IOException {
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\"?><rss xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel>");
		long t = System.currentTimeMillis();
		for (String[] story : rows("news.txt", "\\|")) {
			rss.append("<item><title>").append(story[0]).append("</title><dc:creator>").append(story[1])
					.append("</dc:creator><pubDate>").append(time("EEE, dd MMM yyyy HH:mm:ss Z", t)).append("</pubDate></item>");
			t -= 3600000L;
		}
		return rss.append("</channel></rss>").toString();
	}

	/** The twelve signs, named in the asked language (Japanese or else English). */
	private static List<Object> zodiac(String lang) throws IOException {
		List<Object> out = new ArrayList<>();
		for (String[] z : rows("zodiac.csv", "\\|"))
			out.add(map("channel_id", Integer.parseInt(z[0]), "name", "ja".equals(lang) ? z[2] : z[1]));
		return out;
	}

	/** Today's horoscope of one sign: its text follows the sign and the date. */
	private static Object horoscope(int sign) throws IOException {
		String today = time("yyyy-MM-dd", System.currentTimeMillis());
		int h = Math.abs((sign + today).hashCode());
		for (String[] z : rows("zodiac.csv", "\\|"))
			if (Integer.parseInt(z[0]) == sign)
				return map("channel_id", sign, "date", today, "content", z[1] + ": " + LUCK[h % LUCK.length]);
		return null;
	}

	private static String time(String pattern, long t) {
		return new SimpleDateFormat(pattern, Locale.US).format(t);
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
