package com.lanvebex.catia.spw.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.glassfish.grizzly.http.server.HttpServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.HostRun;
import standin.RestHost;

/** The spw REST application in its host: every endpoint is licence-gated, and the stand-in licenses nothing. */
class SpwRestTest {
    @TempDir
    Path dir;

    @Test
    void everyEndpointAnswersUnauthorized() throws Exception {
        Path data = HostRun.copy(dir, "spw.json");
        String before = Files.readString(data);
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        HttpServer server = RestHost.start(data.toString(), port);
        try {
            String base = "http://127.0.0.1:" + port + "/resources/v1/modeler/spw/";
            HttpClient client = HttpClient.newHttpClient();
            String[][] posts = {
                {"sppConnection", "{\"SPPConnections\":[{\"Objects\":[{\"type\":\"VPMReference\",\"physicalid\":\"prd-pump\"}],"
                        + "\"Spaces\":[{\"type\":\"SPP_Room\",\"physicalid\":\"spc-room1\"}]}]}"},
                {"sppConnection/navigate", "{\"physicalids\":[\"prd-pump\"]}"},
                {"sppConnection/delete", "{\"physicalids\":[\"sa-pump-hall\"]}"},
                {"spacePlanningProduct", "{\"spacePlanningProducts\":[\"SPP_Room\"]}"}};
            for (String[] post : posts) {
                HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(base + post[0]))
                        .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(post[1])).build(),
                        HttpResponse.BodyHandlers.ofString());
                assertEquals(401, response.statusCode(), post[0]);
                assertEquals("no-cache", response.headers().firstValue("Cache-Control").orElse(""), post[0]);
            }
            HttpResponse<String> hierarchy = client.send(HttpRequest.newBuilder(URI.create(base + "spaceHierarchy/spc-hall"))
                    .header("Content-Type", "application/json").GET().build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(401, hierarchy.statusCode());
        } finally {
            server.shutdownNow();
        }
        assertEquals(before, Files.readString(data));
    }
}
