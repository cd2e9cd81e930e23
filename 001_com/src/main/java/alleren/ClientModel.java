/*
 * Has no fields or properties; AlleRen starts with one as its client.
 */
package alleren;

import java.beans.PropertyChangeSupport;

public final class ClientModel {

    public ClientModel() {
        PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    }
}
