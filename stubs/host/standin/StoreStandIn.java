/*
 * Stand-in for the app store's details pages, which StoreVersionTask fetches and which can't be
 * had here. An HTTPS server on 127.0.0.1 (on a port it picks, with a certificate the JDK's keytool
 * makes at start) renders each app's page from a catalogue file, in the lines StoreVersionTask
 * reads; a package that the catalogue doesn't list answers 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StoreStandIn {
    private static final char[] PASSWORD = "stand-in".toCharArray();

    private final HttpsServer server;
    private final Map<String, String[]> catalogue = new HashMap<>();

    private StoreStandIn(Path cataloguePath) throws Exception {
        for (String line : Files.readAllLines(cataloguePath, StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                String[] fields = line.split("\t", -1);
                catalogue.put(fields[0], fields);
            }
        }
        SSLContext sslContext = makeSslContext();
        // The app's own HTTPS fetch is the JVM's here, so it trusts this server's certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/details", this::serveDetails);
        server.start();
    }

    /** Starts the store with the catalogue at the given path. */
    public static StoreStandIn start(Path cataloguePath) throws Exception {
        return new StoreStandIn(cataloguePath);
    }

    /** The details page address that a package name completes, as AppConstants.storeDetailsUrl. */
    public String detailsUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/details?id=";
    }

    public void stop() {
        server.stop(0);
    }

    private void serveDetails(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String[] entry = query == null ? null : catalogue.get(query.replaceFirst("^id=", ""));
        if (entry == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // A real details page carries far more markup; this one holds only the heading, the
        // release date line and the version line, each line left out when its catalogue field is
        // empty.
        StringBuilder page = new StringBuilder("<html><body>\n<h1>" + entry[0] + "</h1>\n");
        if (entry.length > 2 && !entry[2].isEmpty()) {
            page.append("<div class=\"meta\"><div class=\"content\" itemprop=\"datePublished\">")
                    .append(entry[2]).append("</div> </div>\n");
        }
        if (!entry[1].isEmpty()) {
            page.append("<div class=\"meta\"><div class=\"content\" itemprop=\"softwareVersion\"> ")
                    .append(entry[1]).append("  </div> </div>\n");
        }
        byte[] body = page.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static SSLContext makeSslContext() throws Exception {
        File keyStoreFile = File.createTempFile("store-stand-in", ".p12");
        keyStoreFile.delete();
        keyStoreFile.deleteOnExit();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "store",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keyStoreFile.getPath(), "-storepass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return sslContext;
    }
}
