// Stand-in host main for the spw JAX-RS application: Jersey in Grizzly's servlet container on 127.0.0.1.
package standin;

import com.lanvebex.catia.spw.ws.CATSpwSpaceUsageApplication;

import jakarta.ws.rs.ApplicationPath;

import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.grizzly.servlet.ServletRegistration;
import org.glassfish.grizzly.servlet.WebappContext;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;

/** Usage: RestHost --data FILE --port N. Each request's authenticated context is a session on FILE. */
public final class RestHost {
    private RestHost() {
    }

    public static HttpServer start(String data, int port) throws Exception {
        Class<CATSpwSpaceUsageApplication> application = CATSpwSpaceUsageApplication.class;
        String path = application.getAnnotation(ApplicationPath.class).value();
        WebappContext webapp = new WebappContext("spw", "");
        webapp.addContextInitParameter("standin.data", data);
        ServletRegistration servlet = webapp.addServlet("spw", new ServletContainer(ResourceConfig.forApplicationClass(application)));
        servlet.addMapping(path + "/*");
        // Binds only the loopback address, so the host can be reached from this machine alone.
        HttpServer server = HttpServer.createSimpleServer(null, "127.0.0.1", port);
        webapp.deploy(server);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        String data = null;
        int port = 8080;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--data")) {
                data = args[i + 1];
            } else if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            }
        }
        if (data == null) {
            System.err.println("usage: RestHost --data FILE --port N");
            System.exit(2);
        }
        start(data, port);
        System.out.println("listening on http://127.0.0.1:" + port + "/resources/v1/modeler/spw");
        Thread.currentThread().join();
    }
}
