// Stand-in for the platform's RestService: a request's authenticated context is a session on the host's data file.
package com.lanvebex.platform.restServices;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Db;

public class RestService {
    private String serviceName;

    public void declareServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Context getAuthenticatedContext(HttpServletRequest request, boolean write) throws MatrixException {
        try {
            return new Context(Db.load(request.getServletContext().getInitParameter("standin.data")), null);
        } catch (IOException e) {
            throw new MatrixException(serviceName + ": " + e.getMessage());
        }
    }
}
