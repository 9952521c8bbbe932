/*
 * Maps one BLANK_PANEL row: a short name, a long text body and a lazy link to the Protocol whose
 * key is stored in CASE_ID. The JPA provider fills and reads the annotated fields directly, and
 * the accessors only get and set them.
 */
package alcohol.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "BLANK_PANEL")
public class BlankPanel {

    /**
     * The id is null until the entity is persisted, when the provider takes the next value from
     * its table-based generator.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    @Column(name = "PANEL_NAME", length = 25)
    private String panelName;
                  
    /**
     * Mapped to a LONG VARCHAR column, so unlike the 25-character name, the panel content has no
     * length set by this mapping.
     */
    @Column(name = "PANEL", columnDefinition = "LONG VARCHAR")
    private String panel;
    
    /**
     * This side owns the link, so setProtocol decides what CASE_ID holds at flush. Lazy fetch
     * loads the Protocol only on first access.
     */
    @ManyToOne(targetEntity = Protocol.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "CASE_ID")
    private Protocol protocol;

    public Integer getId() {
        return id;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public String getPanelName() {
        return panelName;
    }

    public String getPanel() {
        return panel;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    public void setPanel(String panel) {
        this.panel = panel;
    }
    
    
}
