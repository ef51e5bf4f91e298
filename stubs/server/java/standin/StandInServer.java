package standin;

// Stand-in for the app's web servers (a test helper, not app code): one HTTPS server on this
// machine for www.colorbook.example, config.example, www.privacy-site.example and
// www.studio.example. Every answer is computed from the content folder at request time:
//   /painting1.json      catalogue (PaintData JSON), DES under "DES_KEY_PLACEHOLDER", Base64
//   /adconfig.txt        content/adconfig.json (AdBean JSON), DES under AppConfig.DESPASSWORD, Base64
//   /zip/<id>.zip        <id>/data1 (the SVG) and <id>/data2 (the colour list), bytes XOR 0x5A
//   /thumb/<id>.png      the picture's thumbnail
//   /<name>.html         content/<name>.html (privacy and terms pages)
// DES is DES/ECB/PKCS5Padding with the first 8 bytes of the key string as the key.
// Pictures: content/pictures/<category>/<id>.svg, <id>.colors (JSON list of hex colours without
// '#'), <id>.png; categories and items in name order; ids listed in content/premium.txt are premium.
// The key pair comes from make-cert.sh (target/stub-server/server.p12).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    public static final File CONTENT = new File("stubs/server/content");
    static final File KEYSTORE = new File("target/stub-server/server.p12");
    static final char[] PASSWORD = "changeit".toCharArray();
    static final String CATALOGUE_KEY = "DES_KEY_PLACEHOLDER";
    static final String AD_CONFIG_KEY = "onion123321onion"; // AppConfig.DESPASSWORD
    static final String BASE = "https://www.colorbook.example";

    private static HttpsServer server;

    /**
     * Starts serving on port 443 of the address the hosts file gives www.colorbook.example; does
     * nothing when already running, also when the port is taken by another copy of this class
     * (another Robolectric sandbox's class loader, or the README's server process).
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        // Robolectric installs Conscrypt as the first security provider, and the JDK's own TLS server
        // then fails (it takes its EC parts from Conscrypt); so Conscrypt's TLS serves whenever it
        // is on the class path, else the JDK's.
        SSLContext ssl;
        try {
            Class<?> conscrypt = Class.forName("org.conscrypt.OpenSSLProvider");
            ssl = SSLContext.getInstance("TLS", (Provider) conscrypt.getConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            ssl = SSLContext.getInstance("TLS");
        }
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s;
        try {
            s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("www.colorbook.example"), 443), 0);
        } catch (BindException e) {
            return;
        }
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", StandInServer::handle);
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** No args: serve until killed. "catalogue FILE": write the encoded catalogue to FILE. */
    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("catalogue")) {
            Files.write(new File(args[1]).toPath(), encrypt(CATALOGUE_KEY, catalogue()));
            return;
        }
        start();
        System.out.println(server == null ? "port 443 is taken" : "stand-in server on " + server.getAddress());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "text/plain; charset=utf-8";
        try {
            if (path.equals("/painting1.json")) {
                body = encrypt(CATALOGUE_KEY, catalogue());
            } else if (path.equals("/adconfig.txt")) {
                body = encrypt(AD_CONFIG_KEY, read(new File(CONTENT, "adconfig.json")));
            } else if (path.matches("/zip/[^/]+\\.zip")) {
                body = zip(picture(path.substring(5, path.length() - 4), ".svg"));
                type = "application/zip";
            } else if (path.matches("/thumb/[^/]+\\.png")) {
                body = readOrNull(picture(path.substring(7, path.length() - 4), ".png"));
                type = "image/png";
            } else if (path.matches("/[a-z]+\\.html")) {
                body = readOrNull(new File(CONTENT, path.substring(1)));
                type = "text/html; charset=utf-8";
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The catalogue JSON (the app's PaintData) built from the pictures folder. */
    static String catalogue() throws IOException {
        List<String> premium = Files.readAllLines(new File(CONTENT, "premium.txt").toPath());
        StringBuilder items = new StringBuilder();
        int count = 0;
        for (File category : sorted(new File(CONTENT, "pictures"))) {
            StringBuilder data = new StringBuilder();
            for (File svg : sorted(category)) {
                String name = svg.getName();
                if (!name.endsWith(".svg")) {
                    continue;
                }
                String id = name.substring(0, name.length() - 4);
                data.append(data.length() == 0 ? "" : ",")
                        .append("{\"item_id\":\"").append(id)
                        .append("\",\"zip_url\":\"").append(BASE).append("/zip/").append(id).append(".zip")
                        .append("\",\"thumb_url\":\"").append(BASE).append("/thumb/").append(id).append(".png")
                        .append("\",\"is_premium\":").append(premium.contains(id) ? 1 : 0).append('}');
                count++;
            }
            items.append(items.length() == 0 ? "" : ",")
                    .append("{\"category_name\":\"").append(category.getName())
                    .append("\",\"data\":[").append(data).append("]}");
        }
        return "{\"is_update\":\"0\",\"version_code\":" + count + ",\"items\":[" + items + "]}";
    }

    /** The zip of one picture: <id>/data1 and <id>/data2, or null for an unknown id. */
    private static byte[] zip(File svg) throws IOException {
        if (svg == null) {
            return null;
        }
        String id = svg.getName().substring(0, svg.getName().length() - 4);
        File colors = new File(svg.getParentFile(), id + ".colors");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(id + "/data1"));
            zip.write(xor(Files.readAllBytes(svg.toPath())));
            zip.putNextEntry(new ZipEntry(id + "/data2"));
            zip.write(xor(Files.readAllBytes(colors.toPath())));
        }
        return bytes.toByteArray();
    }

    /** The file <id><ext> of the picture with this id in any category, or null. */
    private static File picture(String id, String ext) {
        for (File category : sorted(new File(CONTENT, "pictures"))) {
            File file = new File(category, id + ext);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        return files;
    }

    /** The file encoding DecryptInputStream reads: every byte XOR 0x5A. */
    static byte[] xor(byte[] plain) {
        for (int i = 0; i < plain.length; i++) {
            plain[i] ^= 0x5A;
        }
        return plain;
    }

    /** The text encoding DESUtil.decrypt reads: Base64 of DES/ECB/PKCS5Padding, key = first 8 key bytes. */
    static byte[] encrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encode(sealed);
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readOrNull(File file) throws IOException {
        return file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }
}
