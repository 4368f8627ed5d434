/*
 * Serializable pair of a numeric id and a description text for one report reason, with plain
 * accessors.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean;

import java.io.Serializable;

public class ReportReasonBean implements Serializable {
    /**
     * Stays 0 and the description stays null until their setters run.
     */
    private int id;
    private String reasonDescription;

    public int getId() {
        return id;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }
}
