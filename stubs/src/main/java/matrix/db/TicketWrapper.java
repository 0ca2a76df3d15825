// Stand-in for the platform's matrix.db.TicketWrapper: a file ticket, as the file server hands it out.
package matrix.db;

public class TicketWrapper {
    private final String exportString;
    private final String actionURL;

    public TicketWrapper(String exportString, String actionURL) {
        this.exportString = exportString;
        this.actionURL = actionURL;
    }

    public String getExportString() {
        return exportString;
    }

    public String getActionURL() {
        return actionURL;
    }
}
