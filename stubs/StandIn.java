// Stand-in for the marketplace's web servers and the sellers' analytics service (sycm), for tests and tries only.
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.time.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

/**
 * Run from the repo root: java stubs/StandIn.java. Answers on 127.0.0.1:80 and :443 (TLS with the key in
 * stubs/standin.jks) and picks the site by the Host header. Items come from stubs/catalogue.tsv; every daily figure is
 * a fixed hash mix of item id, date and device, so the same request always gets the same answer.
 */
public class StandIn {
  static final Charset UTF8 = StandardCharsets.UTF_8;
  static final PrintStream LOG = new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF8);
  static final long WEEK = 7 * 86400;
  static final String MQ = "https://mq.sycm.taobao.com";
  static final String[] PC_SOURCES = {"淘宝搜索", "直接访问", "淘宝站内其他", "购物车", "我的淘宝", "宝贝收藏", "淘宝首页"};
  static final String[] WL_SOURCES = {"手淘搜索", "手淘首页", "手淘其他店铺", "购物车", "我的淘宝", "手淘问大家", "手淘淘宝直播"};
  static final int[] SOURCE_WEIGHTS = {40, 15, 12, 10, 8, 6, 5};
  static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
  static final Set<String> RANK_PATHS = Set.of("/rank/listItemTrend.json", "/rank/listItemSrcFlow.json",
      "/rank/listItemSeKeyword.json", "/rank/listKeywordOrder.json");
  static final Pattern CONTROL = Pattern.compile("[\\x00-\\x1f]");
  static final Map<String, Item> ITEMS = new LinkedHashMap<>();
  static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
  static final Map<String, Deque<Long>> RECENT = new HashMap<>();
  static final ExecutorService POOL = Executors.newCachedThreadPool();

  record Item(String id, String host, String shopId, String nick, List<String> words, String cid, String price,
      String reserve, String freight, String location, boolean promoted) {
    String title() { return String.join("", words); }

    /** Each title word, then each pair of adjacent words joined with a space. */
    List<String> keywords() {
      List<String> list = new ArrayList<>(words);
      for (int i = 0; i + 1 < words.size(); i++) list.add(words.get(i) + " " + words.get(i + 1));
      return list;
    }
  }

  record Request(String method, String version, String host, String target, String path, Map<String, String> params,
      Map<String, String> headers) {
    String p(String name) { return params.getOrDefault(name, ""); }
  }

  record Response(int status, String type, byte[] body) {}
  record Source(String name, int uv, int pv) {}
  record Day(int uv, int orders, List<Source> sources, Map<String, Integer> keywordUv, Map<String, Integer> keywordOrders) {}

  public static void main(String[] args) throws Exception {
    System.setProperty("java.awt.headless", "true");
    loadCatalogue(Path.of("stubs/catalogue.tsv"));
    char[] password = "standin".toCharArray();
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(KeyStore.getInstance(new File("stubs/standin.jks"), password), password);
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(keys.getKeyManagers(), null, null);
    InetAddress local = InetAddress.getByName("127.0.0.1");
    listen(new ServerSocket(80, 50, local));
    listen(tls.getServerSocketFactory().createServerSocket(443, 50, local));
    log("stand-in up with " + ITEMS.size() + " items on http://127.0.0.1:80 and https://127.0.0.1:443");
  }

  static void loadCatalogue(Path file) throws IOException {
    List<String> lines = Files.readAllLines(file, UTF8);
    List<String> header = List.of(lines.get(0).trim().split("\t"));
    for (String line : lines.subList(1, lines.size())) {
      if (line.isBlank() || line.startsWith("#")) continue;
      String[] f = line.split("\t", -1);
      java.util.function.Function<String, String> col = name -> f[header.indexOf(name)].trim();
      Item item = new Item(col.apply("id"), col.apply("host"), col.apply("shop_id"), col.apply("nick"),
          List.of(col.apply("title_words").split(" ")), col.apply("cid"), money(col.apply("price")),
          money(col.apply("reserve_price")), money(col.apply("freight")), col.apply("location"),
          col.apply("promoted").equals("1"));
      ITEMS.put(item.id(), item);
    }
  }

  // ---- connections and raw HTTP ----

  static void listen(ServerSocket server) {
    new Thread(() -> {
      while (true) {
        try {
          Socket socket = server.accept();
          POOL.execute(() -> handle(socket));
        } catch (IOException e) {
          log("accept failed: " + e);
        }
      }
    }).start();
  }

  static void handle(Socket socket) {
    try (socket) {
      socket.setSoTimeout(15000);
      InputStream in = new BufferedInputStream(socket.getInputStream());
      byte[] head = readHead(in);
      if (head == null) return; // closed without a request, e.g. a port probe
      Request request = parse(head, in);
      Response response;
      try {
        // Every method is routed alike, so a HEAD request gets the full body here, whereas HTTP
        // servers answer HEAD with the headers alone.
        response = request.method().isEmpty() ? text(400, "bad request") : route(request);
      } catch (Exception e) {
        response = text(500, e.toString());
      }
      log(request.method() + " " + request.host() + request.target() + " -> " + response.status());
      write(socket, request.version(), response);
    } catch (IOException | RuntimeException e) {
      // TLS handshake failures and dropped connections end here quietly
    }
  }

  /** The bytes up to and including the blank line after the headers; null on a close before that. */
  static byte[] readHead(InputStream in) throws IOException {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    for (int b, last = 0; (b = in.read()) != -1; ) {
      buf.write(b);
      last = (last << 8) | b;
      if (last == 0x0D0A0D0A || (last & 0xFFFF) == 0x0A0A) return buf.toByteArray();
      if (buf.size() > 65536) throw new IOException("request head too long");
    }
    return null;
  }

  /** Method is the first token of the request line, version the last, the target all between; no method if malformed. */
  static Request parse(byte[] head, InputStream in) throws IOException {
    String[] lines = new String(head, UTF8).split("\r?\n");
    String line = lines[0].trim();
    int first = line.indexOf(' '), last = line.lastIndexOf(' ');
    boolean valid = first > 0 && last > first;
    String target = valid ? line.substring(first + 1, last).trim() : "";
    Map<String, String> headers = new HashMap<>(), params = new LinkedHashMap<>();
    for (int i = 1, colon; i < lines.length; i++) {
      if ((colon = lines[i].indexOf(':')) < 1) continue;
      headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
    }
    int q = target.indexOf('?');
    if (q >= 0) addParams(params, target.substring(q + 1));
    String length = headers.getOrDefault("content-length", "0");
    // The body is read only by Content-Length, and only when it has one to seven digits; a request
    // sent with Transfer-Encoding: chunked, which HTTP/1.1 servers must accept, gets no body and
    // no form parameters here.
    String body = new String(in.readNBytes(length.matches("\\d{1,7}") ? Integer.parseInt(length) : 0), UTF8);
    if (headers.getOrDefault("content-type", "form-urlencoded").contains("form-urlencoded")) addParams(params, body);
    String host = headers.getOrDefault("host", "").replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
    String method = valid ? line.substring(0, first).toUpperCase(Locale.ROOT) : "";
    return new Request(method, valid ? line.substring(last + 1) : "", host, target, q < 0 ? target : target.substring(0, q), params, headers);
  }

  static void addParams(Map<String, String> params, String query) {
    for (String pair : query.split("&")) {
      String[] kv = pair.split("=", 2);
      if (!pair.isEmpty()) params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
    }
  }

  /** Percent-escapes and '+' are decoded as UTF-8; raw UTF-8 bytes pass through as they are. */
  static String decode(String s) {
    byte[] raw = s.getBytes(UTF8);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (int i = 0; i < raw.length; i++) {
      boolean escape = raw[i] == '%' && i + 2 < raw.length
          && HexFormat.isHexDigit(raw[i + 1]) && HexFormat.isHexDigit(raw[i + 2]);
      int hex = escape ? HexFormat.fromHexDigit(raw[i + 1]) * 16 + HexFormat.fromHexDigit(raw[i + 2]) : -1;
      out.write(escape ? hex : raw[i] == '+' ? ' ' : raw[i]);
      if (escape) i += 2;
    }
    return out.toString(UTF8);
  }

  static void write(Socket socket, String version, Response r) throws IOException {
    String reason = Map.of(200, "OK", 400, "Bad Request", 404, "Not Found").getOrDefault(r.status(), "Server Error");
    // Every response says Connection: close and the socket is closed after it, so each connection
    // carries one request, whereas HTTP/1.1 servers keep connections open by default.
    String head = "%s %d %s\r\nContent-Type: %s\r\nContent-Length: %d\r\nConnection: close\r\n\r\n".formatted(
        version.matches("HTTP/1\\.[01]") ? version : "HTTP/1.1", r.status(), reason, r.type(), r.body().length);
    OutputStream out = socket.getOutputStream();
    out.write(head.getBytes(UTF8));
    out.write(r.body());
    out.flush();
  }

  // ---- the marketplace's sites ----

  static Response route(Request r) throws Exception {
    return switch (r.host()) {
      case "sycm.taobao.com" -> home(r);
      case "item.taobao.com", "detail.tmall.com" -> r.path().startsWith("/image/") ? itemImage(r.path()) : itemPage(r);
      case "s.taobao.com" -> !r.path().equals("/search") ? notFound()
          : r.p("m").equals("get_shop_dsr") ? shopScores(r.p("sid"))
          : r.params().containsKey("q") ? search(r.p("q").trim()) : notFound();
      case "count.tbcdn.cn" -> r.path().equals("/counter3") ? counter(r) : notFound();
      case "www.taodaxiang.com" -> r.path().equals("/shelf/index/get") ? shelf(r.p("goodid")) : notFound();
      case "mq.sycm.taobao.com" -> analytics(r);
      default -> notFound();
    };
  }

  /** With a Cookie header the page carries a token derived from the cookie, remembered as issued. */
  static Response home(Request r) throws Exception {
    String cookie = r.headers().getOrDefault("cookie", "").trim(), meta = "", body = "<p>请先登录生意参谋。</p>";
    if (!cookie.isEmpty()) {
      byte[] hash = MessageDigest.getInstance("SHA-256").digest(cookie.getBytes(UTF8));
      String token = HexFormat.of().formatHex(hash, 0, 16);
      TOKENS.add(token);
      meta = "<meta name=\"microdata\" content=\"token=" + token + ";\">";
      body = "<p>生意参谋首页（stand-in）</p>";
    }
    return html("<html><head><meta charset=\"utf-8\">" + meta + "<title>生意参谋</title></head>\n<body>" + body
        + "</body></html>\n");
  }

  static Response itemPage(Request r) {
    Item it = ITEMS.get(r.p("id"));
    if (!r.path().equals("/item.htm") || it == null || !it.host().equals(r.host())) return notFound();
    boolean tmall = it.host().equals("detail.tmall.com");
    String title = escape(it.title()), page = tmall
        ? "<div id=\"J_DetailMeta\"><h1>" + title + "</h1></div>\n<p>date=" + (shelfEnd(it) - WEEK) * 1000 + "</p>\n"
        : "<div id=\"J_Title\"><h3>" + title + "</h3></div>\n";
    return html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n" + page
        + "<div><img id=\"J_ImgBooth\" src=\"//" + it.host() + "/image/" + it.id() + ".png\"></div>\n</body></html>\n");
  }

  /** Promoted items first as p4p entries, then every item whose title contains q or is contained in it. */
  static Response search(String q) {
    List<Object> auctions = new ArrayList<>(), sales = new ArrayList<>();
    for (Item it : ITEMS.values()) if (it.promoted()) auctions.add(auction(it, 1));
    for (Item it : ITEMS.values()) {
      if (!it.title().contains(q) && !q.contains(it.title())) continue;
      auctions.add(auction(it, 0));
      sales.add(IntStream.rangeClosed(1, 30).map(i -> orders(it, LocalDate.now().minusDays(i).toString(), 0)).sum());
    }
    return json(map("mods", map("itemlist", map("data", map("auctions", auctions))),
        "mainInfo", map("traceInfo", map("traceData", map("allOldBiz30Day", sales)))));
  }

  static Map<String, Object> auction(Item it, int p4p) {
    return map("nid", it.id(), "title", it.title(), "user_id", it.shopId(), "nick", it.nick(),
        "view_price", it.price(), "reserve_price", it.reserve(), "view_fee", it.freight(), "item_loc", it.location(),
        "category", it.cid(), "p4p", p4p);
  }

  static Response shopScores(String sid) {
    return json(map("sgr", String.format(Locale.ROOT, "%.2f%%", pick(9700, 10000, sid, "sgr") / 100.0),
        "mas", pick(45, 50, sid, "mas") / 10.0, "sas", pick(45, 50, sid, "sas") / 10.0,
        "cas", pick(45, 50, sid, "cas") / 10.0));
  }

  static Response counter(Request r) {
    Map<String, Object> counts = new LinkedHashMap<>();
    for (String key : r.p("keys").split(",")) {
      if (!key.isBlank()) counts.put(key, key.startsWith("ICCP") ? pick(20, 1500, key) : pick(1500, 30000, key));
    }
    String body = r.p("callback") + "(" + toJson(counts) + ");";
    return new Response(200, "text/javascript; charset=utf-8", body.getBytes(UTF8));
  }

  static Response shelf(String goodId) {
    Item it = ITEMS.get(goodId);
    return json(map("data", it == null ? List.of() : List.of(map("id", it.id(), "end", shelfEnd(it)))));
  }

  /** A weekly relisting cycle offset by the id: the next end, in seconds, within the coming seven days. */
  static long shelfEnd(Item it) {
    long now = System.currentTimeMillis() / 1000, offset = Math.floorMod(mix(it.id(), "shelf"), WEEK);
    return now + 1 + Math.floorMod(offset - now - 1, WEEK);
  }

  static Response itemImage(String path) throws IOException {
    Item it = ITEMS.get(path.replaceAll("^/image/|\\.png$", ""));
    if (it == null) return notFound();
    BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    float hue = Math.floorMod(mix(it.id(), "hue"), 360) / 360f;
    g.setColor(Color.getHSBColor(hue, 0.3f, 0.95f));
    g.fillRect(0, 0, 400, 400);
    g.setColor(Color.getHSBColor(hue, 0.7f, 0.65f));
    g.fillRoundRect(70, 60, 260, 220, 60, 60);
    g.setColor(Color.DARK_GRAY);
    drawDigits(g, it.id(), 25, 320, 20, 40);
    g.dispose();
    return png(image);
  }

  // ---- the analytics service (mq.sycm.taobao.com) ----

  static Response analytics(Request r) throws IOException {
    String path = r.path(), token = r.p("sycmToken");
    if (path.equals("/checkcode/info.json")) return json(map("url", MQ + "/checkcode/image.png?token=" + r.p("token")));
    if (path.equals("/checkcode/image.png")) return png(codeImage());
    if (!RANK_PATHS.contains(path)) return notFound();
    if (!TOKENS.contains(token)) return json(map("error", "stand-in: unknown token, log in first"));
    if (tooFast(token)) return json(map("url", MQ + "/checkcode/info.json?token=" + token));
    Item it = ITEMS.get(r.p("itemId"));
    String range = r.p("dateRange"), last = range.substring(range.lastIndexOf('|') + 1);
    int device = r.p("device").matches("[012]") ? Integer.parseInt(r.p("device")) : -1;
    boolean trend = path.equals("/rank/listItemTrend.json"), sources = path.equals("/rank/listItemSrcFlow.json");
    boolean valid = it != null && last.matches("\\d{4}-\\d\\d-\\d\\d") && device >= (trend ? 0 : sources ? 1 : -1);
    if (!valid) return json(map("error", "stand-in: bad item, date range or device"));
    LocalDate date = LocalDate.parse(last);
    Object data;
    if (trend) {
      data = map("payOrdCntList",
          IntStream.rangeClosed(0, 29).mapToObj(i -> orders(it, date.minusDays(29 - i).toString(), device)).toList());
    } else if (sources) {
      Day d = day(it, last, device);
      int pvTotal = d.sources().stream().mapToInt(Source::pv).sum();
      data = d.sources().stream().map(s -> map("pageName", s.name(), "pv", s.pv(), "uv", s.uv(),
          "pvRate", round2(100.0 * s.pv() / pvTotal), "uvRate", round2(100.0 * s.uv() / d.uv()))).toList();
    } else if (path.equals("/rank/listItemSeKeyword.json")) {
      data = map("pcSeList", keywordRows(day(it, last, 1).keywordUv(), "uv"),
          "wlSeList", keywordRows(day(it, last, 2).keywordUv(), "uv"));
    } else {
      data = map("pcList", keywordRows(day(it, last, 1).keywordOrders(), "value"),
          "wlList", keywordRows(day(it, last, 2).keywordOrders(), "value"));
    }
    return json(map("content", map("data", data)));
  }

  /** More than 3 data requests with one token within 1000 ms ask for the code check; the count then starts afresh. */
  static boolean tooFast(String token) {
    long now = System.currentTimeMillis();
    synchronized (RECENT) {
      Deque<Long> times = RECENT.computeIfAbsent(token, k -> new ArrayDeque<>());
      times.addLast(now);
      while (now - times.peekFirst() >= 1000) times.removeFirst();
      if (times.size() <= 3) return false;
      times.clear();
      return true;
    }
  }

  /** Four digits from the current time over a few lines of noise. */
  static BufferedImage codeImage() {
    String code = String.format("%04d", LocalTime.now().toSecondOfDay() % 10000);
    BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(new Color(235, 240, 245));
    g.fillRect(0, 0, 120, 44);
    g.setColor(new Color(170, 180, 200));
    for (int i = 0; i < 6; i++) g.drawLine(0, pick(0, 44, code, i, "a"), 120, pick(0, 44, code, i, "b"));
    g.setColor(new Color(40, 60, 120));
    drawDigits(g, code, 10, 7, 18, 30);
    g.dispose();
    return image;
  }

  static List<Object> keywordRows(Map<String, Integer> values, String field) {
    return values.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
        .map(e -> (Object) map("keyword", e.getKey(), field, e.getValue())).toList();
  }

  // ---- the daily figures ----

  /** Paid orders of one day; device 0 is the sum of PC (1) and wireless (2). */
  static int orders(Item it, String date, int device) {
    return device == 0 ? day(it, date, 1).orders() + day(it, date, 2).orders() : day(it, date, device).orders();
  }

  /** One item's traffic on one day and device (1 PC, 2 wireless): sources, search keywords and orders. */
  static Day day(Item it, String date, int device) {
    String[] names = device == 1 ? PC_SOURCES : WL_SOURCES;
    int base = device == 1 ? pick(25, 140, it.id(), date, device, "uv") : pick(50, 300, it.id(), date, device, "uv");
    int n = 5 + pick(0, 2, it.id(), date, device, "n"), weightSum = 0, uv = 0;
    int[] weights = new int[n];
    for (int i = 0; i < n; i++) weightSum += weights[i] = SOURCE_WEIGHTS[i] * pick(50, 150, it.id(), date, device, names[i]);
    List<Source> sources = new ArrayList<>();
    for (int i = 0; i < n; i++) {
      int sourceUv = Math.max(1, base * weights[i] / weightSum);
      sources.add(new Source(names[i], sourceUv, sourceUv * pick(100, 260, it.id(), date, device, names[i], "pv") / 100));
      uv += sourceUv;
    }
    int orders = uv * pick(5, 50, it.id(), date, device, "conversion") / 1000;
    // Search keywords share the search source's visitors; a part stays with words not in the title.
    Map<String, Integer> keywordUv = new LinkedHashMap<>(), keywordOrders = new LinkedHashMap<>();
    List<String> keywords = it.keywords();
    int[] kw = new int[keywords.size()];
    int kwSum = 40, searchUv = sources.get(0).uv();
    for (int i = 0; i < kw.length; i++) {
      boolean searched = pick(0, 9, it.id(), date, device, keywords.get(i), "on") < 8; // most words, not all, every day
      kwSum += kw[i] = searched ? pick(1, 100, it.id(), date, device, keywords.get(i)) : 0;
    }
    for (int i = 0; i < kw.length; i++) {
      if (searchUv * kw[i] / kwSum > 0) keywordUv.put(keywords.get(i), searchUv * kw[i] / kwSum);
    }
    // The search source's share of the orders goes, order by order, to a keyword that still has more visitors.
    List<String> buyers = new ArrayList<>(keywordUv.keySet());
    for (int j = 0; j < Math.round((float) orders * searchUv / uv) && !buyers.isEmpty(); j++) {
      String k = buyers.get(pick(0, buyers.size() - 1, it.id(), date, device, j, "order"));
      if (keywordOrders.merge(k, 1, Integer::sum) >= keywordUv.get(k)) buyers.remove(k);
    }
    return new Day(uv, orders, sources, keywordUv, keywordOrders);
  }

  static long mix(Object... parts) {
    long h = 1125899906842597L;
    for (Object part : parts) for (byte b : (part + "|").getBytes(UTF8)) h = 31 * h + b;
    h += 0x9E3779B97F4A7C15L;
    h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
    h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
    return h ^ (h >>> 31);
  }

  /** A fixed value in lo..hi (inclusive) for the given parts. */
  static int pick(int lo, int hi, Object... parts) { return lo + (int) Math.floorMod(mix(parts), (long) (hi - lo + 1)); }

  // ---- small helpers ----

  /** Seven-segment digits, so no font is needed. */
  static void drawDigits(Graphics2D g, String text, int x, int y, int w, int h) {
    int t = Math.max(2, w / 6);
    for (char c : text.toCharArray()) {
      int on = Character.isDigit(c) ? SEGMENTS[c - '0'] : 0;
      int[][] bars = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t},
          {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + (h - t) / 2, w, t}};
      for (int i = 0; i < 7; i++) if ((on >> i & 1) == 1) g.fillRect(bars[i][0], bars[i][1], bars[i][2], bars[i][3]);
      x += w + w / 2;
    }
  }

  static Map<String, Object> map(Object... keysAndValues) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
    return m;
  }

  static String toJson(Object o) {
    if (o instanceof Map<?, ?> m) {
      return m.entrySet().stream().map(e -> quote(e.getKey().toString()) + ":" + toJson(e.getValue()))
          .collect(Collectors.joining(",", "{", "}"));
    }
    if (o instanceof Collection<?> c) return c.stream().map(StandIn::toJson).collect(Collectors.joining(",", "[", "]"));
    return o == null ? "null" : o instanceof Number || o instanceof Boolean ? o.toString() : quote(o.toString());
  }

  static String quote(String s) {
    String escaped = s.replace("\\", "\\\\").replace("\"", "\\\"");
    return "\"" + CONTROL.matcher(escaped).replaceAll(m -> String.format("\\\\u%04x", (int) m.group().charAt(0))) + "\"";
  }

  static String escape(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); }
  static String money(String s) { return String.format(Locale.ROOT, "%.2f", Double.parseDouble(s)); }
  static double round2(double d) { return Math.round(d * 100) / 100.0; }
  static Response json(Object o) { return new Response(200, "application/json;charset=UTF-8", toJson(o).getBytes(UTF8)); }
  static Response html(String s) { return new Response(200, "text/html; charset=utf-8", s.getBytes(UTF8)); }
  static Response text(int status, String s) { return new Response(status, "text/plain; charset=utf-8", s.getBytes(UTF8)); }
  static Response notFound() { return text(404, "not found"); }

  static Response png(BufferedImage image) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return new Response(200, "image/png", out.toByteArray());
  }

  static void log(String message) { LOG.printf("%tT %s%n", LocalTime.now(), message); }
}
