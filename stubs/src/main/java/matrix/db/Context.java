// Stand-in for the platform's matrix.db.Context: a user's session on the stand-in database, with its transaction.
package matrix.db;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import matrix.util.MatrixException;
import standin.Db;

public class Context implements AutoCloseable {
    /** The kind of the transaction that is open. */
    public enum TransactionType { TRANSACTION_TYPE_NONE, TRANSACTION_TYPE_READ, TRANSACTION_TYPE_UPDATE }

    private final Db db;
    private final String uriVersion;
    private String user;
    private String role;
    private String vault;
    private boolean active;
    private boolean write;
    private final ClientTaskList clientTasks = new ClientTaskList();
    private final Map<String, String> customData = new HashMap<>();
    private String profile = "";
    private String sandbox = "";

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
        close();
    }

    /** A write made outside any transaction commits at once, as a lone MQL command does. */
    public void autocommit() throws MatrixException {
        if (!isTransactionActive()) {
            start(true);
            commit();
        }
    }

    public boolean isTransactionActive() {
        return active;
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

    public TransactionType getTransactionInfo() {
        return !active ? TransactionType.TRANSACTION_TYPE_NONE
                : write ? TransactionType.TRANSACTION_TYPE_UPDATE : TransactionType.TRANSACTION_TYPE_READ;
    }

    public String getCustomData(String key) {
        return customData.get(key);
    }

    public void setCustomData(String key, String value) throws MatrixException {
        customData.put(key, value);
    }

    public void setCustomData(Map<String, String> values) throws MatrixException {
        customData.putAll(values);
    }

    /** The session's profile: the module branches, iterations and tags that its versioned queries see. */
    public String profile() {
        return profile;
    }

    public void profile(String profile) {
        this.profile = profile;
    }

    /** The sandbox that the session works in ("set sandbox"), or "" for none. */
    public String sandbox() {
        return sandbox;
    }

    public void sandbox(String sandbox) {
        this.sandbox = sandbox;
    }

    /** The server session: its language, the file server's host and the connection. */
    public Session getSession() {
        return new Session(db.text("language"), db.node("session"));
    }

    /**
     * Another session of the same user on the same database. Its transactions are its own: they start in
     * this session's, and a write one commits to the data file when this session has none open.
     */
    public Context getFrameContext() throws MatrixException {
        Context frame = this;
        return new Context(db, uriVersion) {
            private boolean open;

            @Override
            public void start(boolean write) throws MatrixException {
                if (frame.isTransactionActive()) {
                    open = true;
                } else {
                    super.start(write);
                }
            }

            @Override
            public void commit() throws MatrixException {
                if (open) {
                    open = false;
                } else {
                    super.commit();
                }
            }

            @Override
            public boolean isTransactionActive() {
                return open || super.isTransactionActive();
            }
        };
    }

    /** Ends the session: a transaction still open is rolled back. */
    @Override
    public void close() {
        if (active) {
            active = false;
            db.rollback();
        }
    }
}
