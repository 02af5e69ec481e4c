package unnamed;

import com.fasterxml.jackson.databind.BeanProperty;

/**
 * Adds to ContextualHandler a setter and a clearer for a Jackson BeanProperty.
 */
public interface PropertyContextListener extends ContextualHandler {

    void setPropertyContext(BeanProperty property);

    void clearPropertyContext(BeanProperty property);
}
