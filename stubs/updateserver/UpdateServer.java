// Stand-in for the app's update server (updates.example), which can't be had. It speaks the
// protocol of the app's DataUpdater from its own data set, data.sql in the app's database schema,
// loaded into SQLite: the database download (the SQLite file itself, every byte XOR 0x9B), and
// under /D3GWT/ CheckUpdates, Items, Skills, Quests, Lores and Images, each reply a gzip stream of
// one serialized Vector or HashMap of the app's own model classes. The app reaches it through the
// JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so one port serves both
// of the app's host ports.
package updateserver;

import com.drametia.diatabase.db.Image;
import com.drametia.diatabase.db.Item;
import com.drametia.diatabase.db.Lore;
import com.drametia.diatabase.db.Quest;
import com.drametia.diatabase.db.QuestDetail;
import com.drametia.diatabase.db.SkillActive;
import com.drametia.diatabase.db.UpdateInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

public class UpdateServer {
	private static final String[] ITEM_TABLES = { "weapon", "armor", "others" };
	private static final String[] ITEM_VIEWS = { "Weapons", "Armor", "Other" };
	/** Skills?view= names and their table names. */
	private static final String[][] CLASSES = { { "Barbarian", "barbarian" }, { "Demonhunter", "demonhunter" },
			{ "Monk", "monk" }, { "WitchDoctor", "witchdoctor" }, { "Wizard", "wizard" } };
	/** Columns whose setter has another name. */
	private static final Map<String, String> SETTER_NAMES = Map.of("image", "imageHash", "data", "pic", "checksum", "crc32");
	private static final int LEGENDARY = 9;

	/** The app version the server announces. */
	public volatile String apkVersion;
	/** The version of the data set the server announces. */
	public volatile long timestamp;
	/** A path the server answers with an error, as a failing server does; null for none. */
	public volatile String failingPath;

	private final File file;
	private final Connection db;
	private final HttpServer http;

	public UpdateServer(int port, String apkVersion, long timestamp) throws IOException, SQLException {
		this.apkVersion = apkVersion;
		this.timestamp = timestamp;
		file = File.createTempFile("updateserver", ".db");
		file.delete();
		db = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				UpdateServer.class.getResourceAsStream("data.sql"), StandardCharsets.UTF_8))) {
			StringBuilder sql = new StringBuilder();
			for (String line; (line = in.readLine()) != null;) {
				if (!line.startsWith("--")) sql.append(line).append('\n');
			}
			execute(sql.toString());
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Runs statements on the data set, one a line. */
	public synchronized void execute(String sql) throws SQLException {
		try (Statement statement = db.createStatement()) {
			for (String line : sql.split("\n")) {
				if (!line.isBlank()) statement.executeUpdate(line);
			}
		}
	}

	public void stop() throws SQLException {
		http.stop(0);
		db.close();
		file.delete();
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new HashMap<String, String>();
		Set<Long> hashes = new HashSet<Long>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				String value = kv.length > 1 ? kv[1] : "";
				if (kv[0].equals("n")) {
					if (!value.isEmpty()) hashes.add(Long.valueOf(value));
				} else {
					params.put(kv[0], value);
				}
			}
		}
		try {
			if (path.equals(failingPath)) {
				exchange.sendResponseHeaders(500, -1);
			} else if (path.startsWith("/com.drametia.diatabase.db") && path.endsWith(".dtb")) {
				byte[] data = Files.readAllBytes(file.toPath());
				for (int i = 0; i < data.length; i++) data[i] ^= (byte) 0x9b;
				send(exchange, data);
			} else if (path.equals("/D3GWT/CheckUpdates")) {
				send(exchange, serialize(query == null ? updateList() : versions()));
			} else if (path.equals("/D3GWT/Items")) {
				send(exchange, serialize(items(params.get("view"), hashes)));
			} else if (path.equals("/D3GWT/Skills")) {
				send(exchange, serialize(skills(params.get("view"))));
			} else if (path.equals("/D3GWT/Quests")) {
				send(exchange, serialize(quests()));
			} else if (path.equals("/D3GWT/Lores")) {
				send(exchange, serialize(rows(Lore.class, "SELECT * FROM lore")));
			} else if (path.equals("/D3GWT/Images")) {
				Vector images = new Vector();
				for (long hash : hashes) images.addAll(rows(Image.class, "SELECT * FROM image WHERE nameHash = ?", hash));
				send(exchange, serialize(images));
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} catch (SQLException | ReflectiveOperationException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		}
		exchange.close();
	}

	private HashMap versions() {
		HashMap result = new HashMap();
		result.put("apkVersion", new Vector(java.util.List.of(apkVersion)));
		result.put("timestamp", new Vector(java.util.List.of(timestamp)));
		return result;
	}

	/** One entry for every object of the data set, the legendary items under their own view. */
	private Vector updateList() throws SQLException {
		Vector list = new Vector();
		for (int t = 0; t < ITEM_TABLES.length; t++) {
			addInfos(list, null, "SELECT quality = ?, nameHash, crc32, 0 FROM " + ITEM_TABLES[t], "Items_" + ITEM_VIEWS[t] + ".smp", LEGENDARY);
		}
		addInfos(list, "images", "SELECT 0, nameHash, checksum, length(data) FROM image", null);
		for (String[] c : CLASSES) {
			for (String kind : new String[] { "active", "passive" }) {
				addInfos(list, "skills_" + c[0] + "_Active.smp", "SELECT 0, nameHash, crc32, 0 FROM skill_" + c[1] + "_" + kind, null);
			}
		}
		addInfos(list, "quests.smp", "SELECT 0, hash, crc32, 0 FROM quests", null);
		addInfos(list, "lore.smp", "SELECT 0, hash, crc32, 0 FROM lore", null);
		return list;
	}

	private void addInfos(Vector list, String tableName, String sql, String otherwise, Object... args) throws SQLException {
		try (PreparedStatement statement = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) statement.setObject(i + 1, args[i]);
			ResultSet rs = statement.executeQuery();
			while (rs.next()) {
				UpdateInfo info = new UpdateInfo();
				info.setTableName(rs.getBoolean(1) ? "Items_Legendary.smp" : tableName != null ? tableName : otherwise);
				info.setNameHash(rs.getLong(2));
				info.setCrc32(rs.getLong(3));
				info.setSize(rs.getLong(4));
				list.add(info);
			}
		}
	}

	/** A full view lists its table, legendary items included; "Legendary" lists them from every table. */
	private Vector items(String view, Set<Long> hashes) throws SQLException, ReflectiveOperationException {
		boolean legendary = "smp_Items_Legendary".equals(view);
		Vector result = new Vector();
		for (int t = 0; t < ITEM_TABLES.length; t++) {
			if (!legendary && !("smp_Items_" + ITEM_VIEWS[t]).equals(view)) continue;
			String sql = "SELECT * FROM " + ITEM_TABLES[t] + (legendary ? " WHERE quality = ?" : "");
			for (Object item : rows(Item.class, sql, legendary ? new Object[] { LEGENDARY } : new Object[0])) {
				if (hashes.isEmpty() || hashes.contains(((Item) item).getNameHash())) result.add(item);
			}
		}
		return result;
	}

	/** The class's active skills, then its passives, all as SkillActive. */
	private Vector skills(String view) throws SQLException, ReflectiveOperationException {
		Vector result = new Vector();
		for (String[] c : CLASSES) {
			if (!c[0].equals(view)) continue;
			for (Object skill : rows(SkillActive.class, "SELECT * FROM skill_" + c[1] + "_active")) {
				((SkillActive) skill).setPassive(false);
				result.add(skill);
			}
			result.addAll(rows(SkillActive.class, "SELECT * FROM skill_" + c[1] + "_passive"));
		}
		return result;
	}

	private Vector quests() throws SQLException, ReflectiveOperationException {
		Vector quests = rows(Quest.class, "SELECT * FROM quests");
		for (Object quest : quests) {
			((Quest) quest).setQuestDetails(rows(QuestDetail.class,
					"SELECT * FROM questDetails WHERE name = ? ORDER BY stepId", ((Quest) quest).getName()));
		}
		return quests;
	}

	/** Builds an object of the given class from each row, through the setter of each column. */
	private Vector rows(Class<?> type, String sql, Object... args) throws SQLException, ReflectiveOperationException {
		Vector result = new Vector();
		try (PreparedStatement statement = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) statement.setObject(i + 1, args[i]);
			try (ResultSet rs = statement.executeQuery()) {
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					Object object = type.getConstructor().newInstance();
					for (int col = 1; col <= meta.getColumnCount(); col++) {
						String name = meta.getColumnName(col);
						Method setter = setter(type, "set" + SETTER_NAMES.getOrDefault(name, name));
						if (setter != null) setter.invoke(object, value(rs, col, setter.getParameterTypes()[0]));
					}
					result.add(object);
				}
			}
		}
		return result;
	}

	private static Method setter(Class<?> type, String name) {
		for (Method method : type.getMethods()) {
			if (method.getName().equalsIgnoreCase(name) && method.getParameterCount() == 1) return method;
		}
		return null;
	}

	private static Object value(ResultSet rs, int col, Class<?> type) throws SQLException {
		if (type == long.class) return rs.getLong(col);
		if (type == double.class) return rs.getDouble(col);
		if (type == byte[].class) return rs.getBytes(col);
		return rs.getString(col);
	}

	private static byte[] serialize(Object reply) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes))) {
			out.writeObject(reply);
		}
		return bytes.toByteArray();
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
