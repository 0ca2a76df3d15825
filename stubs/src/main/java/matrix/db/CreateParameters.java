// Stand-in for the platform's matrix.db.CreateParameters: what a new business object of a module branch is made of.
package matrix.db;

public class CreateParameters {
    String type;
    String name;
    String description;
    String vault;
    String module;
    String branch;
    AttributeList attributes = new AttributeList();

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVault(String vault) {
        this.vault = vault;
    }

    /** The stand-in database keeps no policies. */
    public void setPolicy(String policy) {
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setAttributeList(AttributeList attributes) {
        this.attributes = attributes;
    }
}
