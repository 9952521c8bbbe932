/*
 * Contract for a Swing exam screen that supplies its panel, edits a Protocol for a Person, saves
 * changes and prints three documents.
 */
package unnamed;

import alcohol.entity.Person;
import alcohol.entity.Protocol;

import javax.swing.JPanel;

public interface ExamView {
    
    void setVisible(boolean flag);
    
    JPanel getPanel();
    
    boolean isComplete();
    
    void saveChanges();
    
    Protocol getProtocol();
    
    void setProtocol(Protocol protocol);
    
    void setPerson(Person person);
    
    void printAct();
    
    void printCertificate();
    
    void printReferral();
        
}
