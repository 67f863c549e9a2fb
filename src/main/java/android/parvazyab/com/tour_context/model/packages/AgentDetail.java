/*
 * Holds an agent's name, id, phone numbers and address, all as strings.
 */
package android.parvazyab.com.tour_context.model.packages;

import java.io.Serializable;

public class AgentDetail implements Serializable {

    public String name;
    public String id ;
    public String cellphone ;
    public String telephone ;
    public String address ;
}
