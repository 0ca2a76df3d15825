// Stand-in for the platform's matrix.db.ClientTask: a message that a command leaves for the client.
package matrix.db;

public class ClientTask {
    public static final int reasonWarningMsg = 2;

    private final int reason;
    private final Object data;

    public ClientTask(int reason, Object data) {
        this.reason = reason;
        this.data = data;
    }

    public int getReason() {
        return reason;
    }

    public Object getTaskData() {
        return data;
    }
}
