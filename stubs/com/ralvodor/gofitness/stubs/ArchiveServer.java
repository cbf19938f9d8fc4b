// Stand-in for the web server that hosts the video archive (Constants.arhive_url_videos) and the
// single videos (Constants.url_videos): serves the files of a folder over HTTP on 127.0.0.1, each
// with a Content-Length, several requests at once; a missing file gets 404.
// Run: java com.ralvodor.gofitness.stubs.ArchiveServer [folder=stubs/video-archive] [port=0 (free)]
// and start the app with -Dgofitness.archive_url=http://127.0.0.1:<port>/BodyBuilding.zip
// -Dgofitness.videos_url=http://127.0.0.1:<port>/.
// The archive and the videos are made by stubs/video-archive/make_archive.sh.
package com.ralvodor.gofitness.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class ArchiveServer {

    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, exchange.getRequestURI().getPath());
                if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    exchange.sendResponseHeaders(200, file.length());
                    OutputStream out = exchange.getResponseBody();
                    Files.copy(file.toPath(), out);
                    out.close();
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args.length > 0 ? args[0] : "stubs/video-archive"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
