// Stand-in for the platform's matrix.db.Context: a user's session on the stand-in database, with its transaction.
package matrix.db;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

import matrix.util.MatrixException;
import standin.Db;

public class Context implements AutoCloseable {
    private final Db db;
    private final String uriVersion;
    private String user;
    private String role;
    private String vault;
    private boolean active;
    private boolean write;
    private final ClientTaskList clientTasks = new ClientTaskList();

    public Context(Db db, String uriVersion) {
        this.db = db;
        this.uriVersion = uriVersion;
        this.user = db.text("user");
        this.role = db.text("role");
        this.vault = db.text("vault");
    }

    public Db db() {
        return db;
    }

    public String uriVersion() {
        return uriVersion;
    }

    public void start(boolean write) throws MatrixException {
        if (active) {
            throw new MatrixException("a transaction is already active");
        }
        db.begin();
        this.active = true;
        this.write = write;
    }

    public void commit() throws MatrixException {
        if (!active) {
            throw new MatrixException("no transaction is active");
        }
        active = false;
        if (write) {
            try {
                db.save();
            } catch (IOException e) {
                throw new MatrixException(e.getMessage());
            }
        }
    }

    public void commitWithCheck() throws MatrixException {
        commit();
    }

    public void abort() throws MatrixException {
        if (active) {
            active = false;
            db.rollback();
        }
    }

    public boolean isTransactionActive() {
        return active;
    }

    public Session getSession() {
        return new Session(db.text("language"));
    }

    /** The messages that the commands of this context left for the client. */
    public ClientTaskList getClientTasks() {
        return clientTasks;
    }

    public Locale getLocale() {
        return Locale.forLanguageTag(db.text("language"));
    }

    public String getUser() {
        return user;
    }

    public String getRole() {
        return role;
    }

    public Vault getVault() {
        return new Vault(vault);
    }

    public void resetContext(String user, String password, String vault) throws MatrixException {
        this.user = user;
        this.vault = vault;
    }

    public void resetRole(String role) throws MatrixException {
        this.role = role;
    }

    /** A new directory for the files checked out in this session. */
    public String createWorkspace() throws MatrixException {
        try {
            return Files.createTempDirectory("workspace").toString();
        } catch (IOException e) {
            throw new MatrixException(e.getMessage());
        }
    }

    @Override
    public void close() throws MatrixException {
        abort();
    }
}
