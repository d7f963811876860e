package stubs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the music service the MIDlet talks to; it is not the real service. A small HTTP
 * server on 127.0.0.1 that answers every action of the MIDlet from its own catalog file
 * (stubs/service-catalog.xml), in the service's reply format: fields joined by ":;:", status
 * first. A list is XML after status "1"; a done action answers "0" and its message, as the search
 * screen reads every "1" answer as a list. Paging follows pagereq (start, next, prev) and endrec,
 * four items a page.
 * It is also the operator's SMS gateway: /sms takes the texts the phone's SMS stand-in hands on,
 * so auth answers the number that sent a check number. Billing (sub, crbt) answers unpaid unless
 * a test calls markPaid for the number.
 *
 * Run: java stubs.MusicService [port] [catalog file]
 */
public class MusicService {
	static final String SEPARATOR = ":;:";
	static final int PAGE_SIZE = 4;
	static final int CATALOG_REVISION = 1;
	private static final Pattern CHECK_NUMBER = Pattern.compile("INTGRANDOM\\s+(\\S+)");

	private final HttpServer server;
	private final List<String[]> categories = new ArrayList<String[]>();
	private final Map<String, List<String[]>> subcategories = new HashMap<String, List<String[]>>();
	private final Map<String, List<String[]>> songs = new HashMap<String, List<String[]>>();
	private final List<String[]> allSongs = new ArrayList<String[]>();
	private final Map<String, String> senders = new HashMap<String, String>();
	private final Set<String> paid = new HashSet<String>();
	private final Set<String> subscribed = new HashSet<String>();

	private MusicService(int port, File catalog) throws Exception {
		readCatalog(catalog);
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.server.createContext("/app/service", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, answer(query(exchange)));
			}
		});
		this.server.createContext("/sms", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> sms = query(exchange);
				reply(exchange, deliver(sms.get("from"), sms.get("text")));
			}
		});
		this.server.start();
	}

	/**
	 * Starts the service on the port (0 takes a free one) with the given catalog.
	 */
	public static MusicService start(int port, File catalog) throws Exception {
		return new MusicService(port, catalog);
	}

	public int getPort() {
		return this.server.getAddress().getPort();
	}

	/**
	 * Marks the number as paid, so billing actions succeed for it. Only a test calls this.
	 */
	public synchronized void markPaid(String msisdn) {
		this.paid.add(msisdn);
	}

	/**
	 * Forgets the paid numbers, the subscriptions and the texts received, as a new service has.
	 */
	public synchronized void clear() {
		this.paid.clear();
		this.subscribed.clear();
		this.senders.clear();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		File catalog = new File(args.length > 1 ? args[1] : "stubs/service-catalog.xml");
		MusicService service = start(port, catalog);
		System.out.println("Music service stand-in on http://127.0.0.1:" + service.getPort() + "/app/service?");
	}

	private void readCatalog(File file) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		for (Element category : children(child(root, "catlist"))) {
			String catId = text(category, "id");
			this.categories.add(new String[] {catId, text(category, "name")});
			List<String[]> subs = new ArrayList<String[]>();
			this.subcategories.put(catId, subs);
			for (Element sub : children(child(category, "subcatlist"))) {
				String subId = text(sub, "id");
				subs.add(new String[] {subId, text(sub, "name")});
				List<String[]> list = new ArrayList<String[]>();
				this.songs.put(catId + "/" + subId, list);
				for (Element song : children(child(sub, "list"))) {
					String[] entry = new String[] {text(song, "id"), text(song, "name")};
					list.add(entry);
					this.allSongs.add(entry);
				}
			}
		}
	}

	/**
	 * The reply to one request of the MIDlet.
	 */
	synchronized String answer(Map<String, String> q) {
		String action = q.get("action");
		String msisdn = q.get("msisdn");
		if ("morecat".equals(action)) {
			return page(this.categories, q, "");
		} else if ("moresubcat".equals(action)) {
			return page(this.subcategories.get(q.get("catid")), q, field("catid", q.get("catid")));
		} else if ("moresong".equals(action)) {
			return page(this.songs.get(q.get("catid") + "/" + q.get("subcatid")), q,
					field("catid", q.get("catid")) + field("subcatid", q.get("subcatid")));
		} else if ("search".equals(action)) {
			String pattern = q.get("searchpattern") == null ? "" : q.get("searchpattern").toLowerCase();
			List<String[]> found = new ArrayList<String[]>();
			for (String[] song : this.allSongs) {
				if (song[1].toLowerCase().indexOf(pattern) >= 0) {
					found.add(song);
				}
			}
			return page(found, q, field("searchstring", q.get("searchpattern")));
		} else if ("auth".equals(action)) {
			String sender = this.senders.get(q.get("checkno"));
			if (sender == null) {
				return "-1" + SEPARATOR + "Registration failed: no SMS with this check number reached the service.";
			}
			return "1" + SEPARATOR + sender + SEPARATOR + "You are registered with number " + sender + ".";
		} else if ("sub".equals(action)) {
			if (!this.paid.contains(msisdn)) {
				return "0" + SEPARATOR + "Subscription not activated: the account of " + msisdn + " is unpaid.";
			}
			this.subscribed.add(msisdn);
			return "2" + SEPARATOR + "Your subscription is active.";
		} else if ("unsub".equals(action)) {
			if (!this.subscribed.remove(msisdn)) {
				return "-1" + SEPARATOR + "You have no active subscription.";
			}
			return "2" + SEPARATOR + "Your subscription has been cancelled.";
		} else if ("crbt".equals(action)) {
			String[] song = song(q.get("songid"));
			if (song == null) {
				return "-1" + SEPARATOR + "No such song.";
			}
			if (!this.paid.contains(msisdn)) {
				return "-1" + SEPARATOR + "Hello Tune not set: the account of " + msisdn + " is unpaid.";
			}
			return "0" + SEPARATOR + song[1] + " is now your Hello Tune.";
		} else if ("share".equals(action) || "dedicate".equals(action)) {
			String[] song = song(q.get("songid"));
			String friend = q.get("friendmsisdn");
			if (song == null || friend == null || !friend.matches("[0-9]{10}")) {
				return "-1" + SEPARATOR + "The song or the friend's number is not valid.";
			}
			return "0" + SEPARATOR + song[1] + ("share".equals(action) ? " was shared with " : " was gifted to ") + friend + ".";
		} else if ("update".equals(action)) {
			if (parse(q.get("revid")) >= CATALOG_REVISION) {
				return "0" + SEPARATOR + "Your catalog is up to date.";
			}
			return "1" + SEPARATOR + "A new catalog is available." + SEPARATOR + CATALOG_REVISION;
		} else if ("referapp".equals(action)) {
			String friend = q.get("friendmobileno");
			if (friend == null || !friend.matches("[0-9]{10}")) {
				return "-1" + SEPARATOR + "The friend's number is not valid.";
			}
			return "1" + SEPARATOR + "An invitation was sent to " + friend + ".";
		}
		return "-1" + SEPARATOR + "Unknown action.";
	}

	/**
	 * Records the sender of a registration SMS under its check number.
	 */
	synchronized String deliver(String from, String text) {
		Matcher matcher = CHECK_NUMBER.matcher(text == null ? "" : text);
		if (from == null || !matcher.find()) {
			return "REJECTED";
		}
		this.senders.put(matcher.group(1), from);
		return "DELIVERED";
	}

	/**
	 * One page of the items, chosen by pagereq and endrec, as the XML reply.
	 */
	private String page(List<String[]> items, Map<String, String> q, String fields) {
		int total = items == null ? 0 : items.size();
		String request = q.get("pagereq");
		int end = parse(q.get("endrec"));
		int start = 1;
		if ("next".equals(request)) {
			start = end + 1;
		} else if ("prev".equals(request)) {
			start = Math.max(1, ((end - 1) / PAGE_SIZE) * PAGE_SIZE + 1 - PAGE_SIZE);
		}
		if (start > total) {
			return "-1" + SEPARATOR + "No data found.";
		}
		end = Math.min(total, start + PAGE_SIZE - 1);
		StringBuilder xml = new StringBuilder("<reply>").append(fields);
		xml.append(field("tot-rec", "" + total)).append(field("next-show", end < total ? "1" : "0"));
		xml.append(field("prev-show", start > 1 ? "1" : "0"));
		xml.append(field("st-rec", "" + start)).append(field("end-rec", "" + end)).append("<list>");
		for (int i = start - 1; i < end; i++) {
			xml.append("<item>").append(field("id", items.get(i)[0])).append(field("name", items.get(i)[1])).append("</item>");
		}
		return "1" + SEPARATOR + xml.append("</list></reply>");
	}

	private String[] song(String id) {
		for (String[] song : this.allSongs) {
			if (song[0].equals(id)) {
				return song;
			}
		}
		return null;
	}

	private static String field(String name, String value) {
		String text = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + text + "</" + name + ">";
	}

	private static int parse(String number) {
		try {
			return Integer.parseInt(number);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Element child(Element parent, String name) {
		return (Element) parent.getElementsByTagName(name).item(0);
	}

	private static String text(Element parent, String name) {
		return child(parent, name).getTextContent().trim();
	}

	private static List<Element> children(Element parent) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				list.add((Element) nodes.item(i));
			}
		}
		return list;
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		String raw = exchange.getRequestURI().getRawQuery();
		if ("POST".equals(exchange.getRequestMethod())) {
			InputStream in = exchange.getRequestBody();
			StringBuilder body = new StringBuilder();
			int c;
			while ((c = in.read()) >= 0) {
				body.append((char) c);
			}
			raw = body.toString();
		}
		Map<String, String> values = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					values.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
				}
			}
		}
		return values;
	}

	private static String decode(String text) throws UnsupportedEncodingException {
		return URLDecoder.decode(text, "UTF-8");
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
